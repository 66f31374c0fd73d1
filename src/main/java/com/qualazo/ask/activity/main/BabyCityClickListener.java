package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
        // The "flag" extra is the string "baby"; the picked city comes back to onActivityResult.
        bundle.putString("flag", "baby");
        owner.startActivityForResult(new Intent(owner, CityActivity.class).putExtras(bundle), 1122);
    }
}
