/*
 * Click handler on MineMoreActivity that opens WelfareActivity through BaseActivity.showActivity,
 * passing no bundle and making no sign-in check.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.welfare.WelfareActivity;

class WelfareClickListener implements View.OnClickListener {

    final MineMoreActivity activity;

    WelfareClickListener(MineMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.showActivity(activity.context, WelfareActivity.class);
    }

}
