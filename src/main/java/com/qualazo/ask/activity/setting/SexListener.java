package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;

/**
 * The baby's sex picked on the profile page (sex_item) goes into its sex field.
 */
class SexListener implements DialogFactory.ItemSelectListener {

    final UserInfoActivity owner;

    SexListener(UserInfoActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onItemSelected(int which, Object data) {
        String[] item = owner.getResources().getStringArray(R.array.sex_item);
        if (item.length > which) {
            owner.sexText.setText(item[which]);
        }
    }
}
