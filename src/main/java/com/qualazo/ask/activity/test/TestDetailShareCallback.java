/*
 * Acts on the item picked in the test detail screen's share dialog. It snapshots the layout to a
 * bitmap and sends it to WeChat, saves it to a file for a picture share, or shares to QQ Zone or
 * Weibo depending on the saved login type. A sound follows when sound is enabled.
 */
package com.qualazo.ask.activity.test;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.BitmapConverter;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.QqShare;
import com.qualazo.ask.wxapi.WeChatShareHelper;

import java.lang.ref.SoftReference;

class TestDetailShareCallback implements DialogFactory.ItemSelectListener {

    final TestDetailActivity activity;

    TestDetailShareCallback(TestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int itemIndex, Object data) {
        // The snapshot is taken before the switch on every selection, even for QQ Zone, which
        // ignores it; it is held only through a SoftReference, so get() may return null once
        // memory is reclaimed.
        activity.shareBitmap = new SoftReference<>(AppUtils.viewToBitmap(activity.layout));
        switch (itemIndex) {
            case 0:
                // Cases 0 and 1 differ only in the boolean given to shareImage.
                WeChatShareHelper.getInstance(activity.context).shareImage(activity.shareBitmap.get(), true);

                break;
            case 1:
                WeChatShareHelper.getInstance(activity.context).shareImage(activity.shareBitmap.get(), false);

                break;
            case 2:
                // Case 2 saves the bitmap to a file and passes the path to the screen's picture
                // share.
                String picPath = BitmapConverter.saveToFile(activity.shareBitmap.get());
                activity.sharePic(picPath);

                break;
            case 3:
                // The login type defaults to "qq"; a value other than "qq" or "sina" makes this
                // case do nothing.
                String loginType = TestDetailActivity.preferencesUtils.getString("user_login_weibo", "qq");
                if (loginType.equals("qq")) {//qq
                    // The question text is used as both title and summary; question must hold a
                    // non-null info object here.
                    new QqShare(activity.context).shareToQzone(
                            activity.question.getQinfo().getQuestion(),
                            activity.question.getQinfo().getQuestion(),
                            "http://www.site.example/ask",
                            "http://res.site.example/images/mqa/testshare.jpg");
                } else if (loginType.equals("sina")) {//sina微博
                    String imagePath = BitmapConverter.saveToFile(activity.shareBitmap.get());
                    // The type passed on comes from a separate preference that defaults to "sina".
                    activity.shareToWeibo(TestDetailActivity.preferencesUtils.getString("loginUser_type_tag", "sina"), imagePath);
                }

                break;
            default:
                break;
        }

        // Sound plays for any position, unknown ones included.
        if (activity.soundEnabled) {
            AppConfig.soundPlayer.playSound(1, 0);
        }

    }
}
