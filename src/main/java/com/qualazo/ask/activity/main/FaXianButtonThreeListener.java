package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.view.View;

import com.qualazo.ask.location.PoiAroundSearchActivity;

/**
 * A button of 发现: picks a nearby place, which FaXianActivity then shows on the map.
 */
class FaXianButtonThreeListener implements View.OnClickListener {
    final FaXianActivity activity;

    FaXianButtonThreeListener(FaXianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, PoiAroundSearchActivity.class), FaXianActivity.PICK_PLACE);
    }
}
