/*
 * Click handler on MineMoreActivity that opens QualityAppActivity through
 * BaseActivity.showActivity, passing no extras and making no sign-in check.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class QualityAppClickListener implements View.OnClickListener {

    final MineMoreActivity activity;

    QualityAppClickListener(MineMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.showActivity(activity.context, QualityAppActivity.class);
    }

}
