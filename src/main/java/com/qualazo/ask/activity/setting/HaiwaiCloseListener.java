/*
 * Finishes HaiwaiActivity when the attached view is clicked, returning to the screen that started
 * it.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class HaiwaiCloseListener implements View.OnClickListener {
    final HaiwaiActivity activity;

    HaiwaiCloseListener(HaiwaiActivity haiwaiActivity) {
      this.activity = haiwaiActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
