package com.qualazo.ask.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares links and pictures to WeChat, to a chat or to the moments timeline. Without WeChat on
 * the device the user is told so and nothing is sent. A share of shareToWeixin or shareImage
 * handed on to the timeline sets AppConfig.isForeground, which the quiz home reads when the user
 * comes back.
 */
public class WeChatShareHelper {
    static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    private final IWXAPI api;

    private WeChatShareHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WEIXIN_APP_ID, false);
    }

    /** A helper on the application of the context (the WeChat client is cheap to make). */
    public static WeChatShareHelper getInstance(Context context) {
        return new WeChatShareHelper(context);
    }

    /** A link with its description and title. */
    public boolean share(String url, String description, String title, boolean timeline) {
        return shareToWeixin(url, title, description, timeline);
    }

    /** A link with its title and description. */
    public boolean shareToWeixin(String url, String title, String description, boolean timeline) {
        return report(shareLink(url, title, description, timeline), timeline);
    }

    /** A link with its title and description, not reported to the quiz home. */
    public boolean shareLink(String url, String title, String description, boolean timeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        return send(message, timeline);
    }

    /** A picture (a snapshot of the screen as a rule). */
    public boolean shareImage(Bitmap bitmap, boolean timeline) {
        return report(send(new WXMediaMessage(new WXImageObject(bitmap)), timeline), timeline);
    }

    private static boolean report(boolean sent, boolean timeline) {
        if (sent && timeline) {
            AppConfig.isForeground = true;
        }
        return sent;
    }

    private boolean send(WXMediaMessage message, boolean timeline) {
        if (!api.isWXAppInstalled()) {
            BaseActivity.showToast("请安装微信。");
            return false;
        }
        api.registerApp(WEIXIN_APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            BaseActivity.showToast("分享失败");
            return false;
        }
        return true;
    }
}
