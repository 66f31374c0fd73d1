/*
 * Click handler on the register and bind screen that passes the back action to the activity's
 * onBack method.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class RegisterBindBackListener implements View.OnClickListener {
    final RegisterBindAccountActivity activity;

    RegisterBindBackListener(RegisterBindAccountActivity registerBindAccountActivity) {
    	this.activity = registerBindAccountActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.onBack();
    }
}
