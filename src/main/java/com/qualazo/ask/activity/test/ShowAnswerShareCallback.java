/*
 * Acts on the item picked in the answer screen's share dialog. It snapshots the main layout to a
 * bitmap, then sends it to WeChat, saves it to a file for a picture share, or shares to QQ Zone or
 * Weibo depending on the saved login type. A sound follows when the screen's sound flag is on.
 */
package com.qualazo.ask.activity.test;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.BitmapConverter;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.QqShare;
import com.qualazo.ask.wxapi.WeChatShareHelper;

import java.lang.ref.SoftReference;

class ShowAnswerShareCallback implements DialogFactory.ItemSelectListener {
    final ShowAnswerActivity activity;

    ShowAnswerShareCallback(ShowAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, Object param) {
        // The snapshot is taken before the switch on every selection, even for QQ Zone, which does
        // not use it; it is held only through a SoftReference, so get() can return null once
        // memory is reclaimed.
        activity.shareBitmap = new SoftReference<>(AppUtils.viewToBitmap(activity.mainLayout));
        switch (position) {
            case 0:
                // Cases 0 and 1 differ only in the boolean passed to shareImage.
                WeChatShareHelper.getInstance(activity.activity).shareImage(activity.shareBitmap.get(), true);

                break;
            case 1:
                WeChatShareHelper.getInstance(activity.activity).shareImage(activity.shareBitmap.get(), false);

                break;
            case 2:
                // Case 2 writes the bitmap to a file and hands the path to the screen's picture
                // share.
                String bitmapPath = BitmapConverter.saveToFile(activity.shareBitmap.get());
                activity.sharePic(bitmapPath);

                break;
            case 3:
                // The login type defaults to "qq"; any value other than "qq" or "sina" makes this
                // case do nothing.
                String loginType = ShowAnswerActivity.preferencesUtils.getString("user_login_weibo", "qq");
                if (loginType.equals("qq")) {//qq
                    // The QQ Zone share uses the answer text as both title and summary, with fixed
                    // link and image addresses.
                    new QqShare(activity.activity).shareToQzone(
                            activity.content,
                            activity.content,
                            "http://www.site.example/ask",
                            "http://res.site.example/images/mqa/testshare.jpg");
                } else if (loginType.equals("sina")) {//sina微博
                    String picPath = BitmapConverter.saveToFile(activity.shareBitmap.get());
                    // The type passed on comes from a separate preference that defaults to "sina".
                    activity.shareToWeibo(ShowAnswerActivity.preferencesUtils.getString("loginUser_type_tag", "sina"), picPath);
                }

                break;
            default:
                break;
        }
        // Sound plays for any position, unknown ones included.
        if (activity.enabled) {
            AppConfig.soundPlayer.playSound(1, 0);
        }
    }

}
