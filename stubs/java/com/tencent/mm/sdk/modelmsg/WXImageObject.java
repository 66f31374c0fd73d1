// Stand-in for the WeChat SDK's picture object (com.tencent.mm.sdk.modelmsg.WXImageObject): the
// picture a shared message carries, as compressed bytes.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            imageData = out.toByteArray();
        }
    }

    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length > 0;
    }
}
