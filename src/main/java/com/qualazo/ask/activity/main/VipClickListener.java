/*
 * Click handler on MineMoreActivity that opens VipActivity through BaseActivity.showActivity, with
 * no extras and no sign-in check.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.vip.VipActivity;

class VipClickListener implements View.OnClickListener {

    final MineMoreActivity activity;

    VipClickListener(MineMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.showActivity(activity.context, VipActivity.class);
    }

}
