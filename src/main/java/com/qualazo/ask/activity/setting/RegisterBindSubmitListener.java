/*
 * Click handler that leaves all form checks and sending to the activity's submitForm method.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class RegisterBindSubmitListener implements View.OnClickListener {
    final RegisterBindAccountActivity activity;

    RegisterBindSubmitListener(RegisterBindAccountActivity registerBindAccountActivity) {
    	this.activity = registerBindAccountActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.submitForm();
    }
}
