/*
 * Applies the state picked from R.array.state_item: it writes the label to the owner's stateText
 * and shows or hides the sex and birthday rows and their divider lines to match.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;

class StateSelectListener implements DialogFactory.ItemSelectListener {

    final BabyInfoActivity owner;

    StateSelectListener(BabyInfoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onItemSelected(int which, Object data) {
        String [] item = owner.getResources().getStringArray(R.array.state_item);
        // which代表所选的位置
        if(item.length>which) {
            // Index 0 shows the sex, birthday and state rows and uses the user birthday title.
            if(which==0) {
                owner.queryHelper.id(R.id.user_sex_layout).visibility(View.VISIBLE);
                owner.sexLine.setVisibility(View.VISIBLE);
                owner.queryHelper.id(R.id.user_birthday_layout).visibility(View.VISIBLE);
                owner.stateLine.setVisibility(View.VISIBLE);
                owner.birthdayTitle.setText(R.string.user_birthday);
            } else if(which==1) {
                owner.queryHelper.id(R.id.user_sex_layout).visibility(View.GONE);
                owner.sexLine.setVisibility(View.GONE);
                owner.queryHelper.id(R.id.user_birthday_layout).visibility(View.VISIBLE);
                owner.stateLine.setVisibility(View.VISIBLE);
                owner.birthdayTitle.setText(R.string.baby_birthday2);
            } else if(which==2) {
                owner.queryHelper.id(R.id.user_sex_layout).visibility(View.GONE);
                owner.sexLine.setVisibility(View.GONE);
                owner.stateLine.setVisibility(View.GONE);
                owner.queryHelper.id(R.id.user_birthday_layout).visibility(View.GONE);

            }
            // Indexes past 2 but inside the array only update the label, keeping the row
            // visibility left by the previous choice.
            owner.stateText.setText(item[which]);
        }

    }
}
