/*
 * Finishes the splash screen once its fade animation ends. It counts the shown ad in shared
 * preferences, starts AdService with the screen size, ad lists and keys, and closes the activity.
 */
package com.beldarex.honghu_sdk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener
{
    private AdViewActivity activity;
    private final SharedPreferences preferences;
    private final Editor editor;
    private final float screenWidth;
    private final float screenHeight;
    private final String appKey;
    private final String slotKey;

    SplashAnimationListener(AdViewActivity activity, SharedPreferences preferences, Editor editor, float screenWidth, float screenHeight,String appKey, String slotKey)
    {
        this.activity = activity;
        this.preferences= preferences;
        this.editor = editor;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.appKey = appKey;
        this.slotKey = slotKey;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Counts only when the time-sensitive ad's image was displayed. Both branches store the
        // previous count plus one under the ad key, so 0 becomes 1 and 4 becomes 5.
        if (activity.adShown)
        {
            // 广告显示次数自增
            String adKey = activity.currentAd.getAd_key();
            //获取当前广告显示次数
            if (preferences.getInt(adKey, 0) == 0)
            {
                editor.putInt(adKey, 1);
            }
            else
            {
                editor.putInt(adKey, preferences.getInt(adKey, 0) + 1);
            }
            editor.commit();
        }
        // 这里开始启动后台服务
        Intent startQuery = new Intent(activity, AdService.class);
        // Sizes are sent as integer strings, so a width of 720.0 arrives as "720". The lists may
        // be null after a first launch.
        startQuery.putExtra("screenWidth", String.valueOf((int) screenWidth));
        startQuery.putExtra("screenHeight", String.valueOf((int) screenHeight));
        startQuery.putExtra("ad_list", activity.adList);
        startQuery.putExtra("dfad_list", activity.dfAdList);
        //将app_key传进后台service进行数据获取
        startQuery.putExtra("app_key", appKey);
        startQuery.putExtra("slot_key", slotKey);
        activity.startService(startQuery);

        // With no fill-after set, the view returns to full opacity once the animation ends, so it
        // is hidden before finishing.
        activity.splashView.setVisibility(View.INVISIBLE);
        activity.finish();
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
