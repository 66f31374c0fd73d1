/*
 * Leaves the first-run guide for LoginActivity; finish is called right after startActivity, so
 * pressing back on the login screen does not return to the guide.
 */
package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.activity.setting.LoginActivity;

class GuideLoginClickListener implements View.OnClickListener {

    final FirstGuideActivity owner;

    GuideLoginClickListener(FirstGuideActivity activity) {
        super();
        this.owner = activity;
    }

    public void onClick(View view) {
        owner.startActivity(new Intent(owner, LoginActivity.class));
        owner.finish();
    }
}
