// Stand-in for the WeChat SDK's message (com.tencent.mm.sdk.modelmsg.WXMediaMessage): the title,
// description and media object (a web page here) of a share request.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What a message carries; it says whether it has what WeChat needs. */
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs();
    }
}
