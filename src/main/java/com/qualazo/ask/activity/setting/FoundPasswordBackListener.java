/*
 * Click handler for the password-recovery screen that hands the click to the activity's onBack
 * method.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class FoundPasswordBackListener implements View.OnClickListener {
    final FoundPasswordActivity activity;

    FoundPasswordBackListener(FoundPasswordActivity foundPasswordActivity) {
      this.activity = foundPasswordActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.onBack();
    }
}
