/*
 * Opens HaiwaiActivity from the register and bind screen, with the same target and context that
 * RegisterBindHaiwaiListener uses.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;

class RegisterBindOverseasListener implements View.OnClickListener {
    final RegisterBindAccountActivity activity;

    RegisterBindOverseasListener(RegisterBindAccountActivity registerBindAccountActivity) {
    	this.activity = registerBindAccountActivity;
    }
    
    @Override
    public void onClick(View view) {
        BaseActivity.showActivity(this.activity.context, HaiwaiActivity.class);
    }
}
