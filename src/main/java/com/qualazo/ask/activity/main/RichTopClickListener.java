/*
 * Click handler on MineMoreActivity that opens RichTopActivity with BaseActivity.showActivity and
 * the activity's context; unlike the black-list entry it needs no signed-in user.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.rich.RichTopActivity;

class RichTopClickListener implements View.OnClickListener {

    final MineMoreActivity activity;

    RichTopClickListener(MineMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.showActivity(activity.context, RichTopActivity.class);
    }

}
