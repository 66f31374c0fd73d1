package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;

/**
 * The identity picked on the profile page (identity_item) goes into its identity field.
 */
class IdentityListener implements DialogFactory.ItemSelectListener {

    final UserInfoActivity owner;

    IdentityListener(UserInfoActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onItemSelected(int which, Object data) {
        String[] item = owner.getResources().getStringArray(R.array.identity_item);
        // The reset row past the end of identity_item changes nothing.
        if (item.length > which) {
            owner.genderText.setText(item[which]);
        }
    }
}
