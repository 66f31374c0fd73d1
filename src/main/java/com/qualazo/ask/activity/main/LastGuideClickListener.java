package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.common.AppConfig;

/**
 * "Go home" on the last guide page: keeps the two weibo choices, reports them to the server and
 * opens the home screen in place of the guide.
 */
class LastGuideClickListener implements View.OnClickListener {

    final LastGuideActivity owner;

    LastGuideClickListener(LastGuideActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.savePreferences();
        String follow = LastGuideActivity.preferencesUtils.getBoolean("weibo_auto_sync", false) ? "1" : "0";
        String share = LastGuideActivity.preferencesUtils.getBoolean("weibo_pay_sync", false) ? "1" : "0";
        owner.submitGuideInfo(follow, share, AppConfig.platform);
        owner.startActivity(new Intent(owner, MainActivity.class));
        owner.finish();
    }
}
