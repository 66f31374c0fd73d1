package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.setting.CityActivity;

/**
 * 选择城市
 */
class BabyCityClickListener implements View.OnClickListener {

    final BabyInfoActivity owner;

    BabyCityClickListener(BabyInfoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The "flag" extra is the string "baby"; unlike the other listeners here, owner itself is
        // the context.
        bundle.putString("flag", "baby");
        BaseActivity.showActivity(owner, CityActivity.class, bundle);
    }
}
