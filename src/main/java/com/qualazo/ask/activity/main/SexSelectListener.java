/*
 * Shows the sex picked from the R.array.sex_item string array in the owner's sexText.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;

class SexSelectListener implements DialogFactory.ItemSelectListener {

    final BabyInfoActivity owner;

    SexSelectListener(BabyInfoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onItemSelected(int which, Object data) {
        String [] item = owner.getResources().getStringArray(R.array.sex_item);
        // The array is read on each selection; an index at or beyond its length leaves sexText
        // unchanged.
        if(item.length>which) {
            owner.sexText.setText(item[which]);
        }
    }
}
