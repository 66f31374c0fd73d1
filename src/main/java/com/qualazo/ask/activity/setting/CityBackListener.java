/*
 * Click handler that forwards the click to the city screen's onBack method, keeping back handling
 * in that activity.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

class CityBackListener implements View.OnClickListener {
    final CityActivity activity;

    CityBackListener(CityActivity cityActivity) {
      this.activity = cityActivity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.onBack();
    }
}
