/*
 * Opens HaiwaiActivity from the register and bind screen, doing the same as
 * RegisterBindOverseasListener, so either can be attached to a view.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class RegisterBindHaiwaiListener implements View.OnClickListener {
    final RegisterBindAccountActivity activity;

    RegisterBindHaiwaiListener(RegisterBindAccountActivity registerBindAccountActivity) {
    	this.activity = registerBindAccountActivity;
    }
    
    @Override
    public void onClick(View view) {
        BaseActivity.showActivity(this.activity.context, HaiwaiActivity.class);
    }
}
