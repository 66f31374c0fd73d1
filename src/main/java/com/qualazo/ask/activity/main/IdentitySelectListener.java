/*
 * Shows the identity picked from the R.array.identity_item string array in the owner's genderText.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;

class IdentitySelectListener implements DialogFactory.ItemSelectListener {

    final BabyInfoActivity owner;

    IdentitySelectListener(BabyInfoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onItemSelected(int which, Object data) {
        // 重写onItemSelected方法
        String [] item = owner.getResources().getStringArray(R.array.identity_item);
        // An index past the end of the array leaves the text unchanged instead of throwing.
        if(item.length>which) {
            owner.genderText.setText(item[which]);
        }
    }
}
