/*
 * Reacts to a choice from the state list on the profile page by showing or hiding the profile's
 * rows to match, then writing the chosen entry into the state field.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory;

/**
 * The state picked on the profile page (state_item): a born baby shows the sex and birthday rows,
 * a pregnancy the due date alone, the third state neither.
 */
class StateListener implements DialogFactory.ItemSelectListener {

    final UserInfoActivity owner;

    StateListener(UserInfoActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onItemSelected(int which, Object data) {
        String[] item = owner.getResources().getStringArray(R.array.state_item);
        // An index at or past the end of state_item leaves every row and the state field exactly
        // as they were.
        if (item.length <= which) {
            return;
        }
        // Each branch sets all the visibilities, so moving from one state to another never leaves
        // a row from the earlier choice showing.
        if (which == 0) {
            owner.sexLayout.setVisibility(View.VISIBLE);
            owner.sexLine.setVisibility(View.VISIBLE);
            owner.stateLine.setVisibility(View.VISIBLE);
            owner.birthdayLayout.setVisibility(View.VISIBLE);
            owner.birthdayTitle.setText(R.string.user_birthday);
        } else if (which == 1) {
            owner.sexLayout.setVisibility(View.GONE);
            owner.sexLine.setVisibility(View.GONE);
            owner.stateLine.setVisibility(View.VISIBLE);
            owner.birthdayLayout.setVisibility(View.VISIBLE);
            // The second state reuses the same birthday row and only retitles it; when the row is
            // hidden, its title stays as last set.
            owner.birthdayTitle.setText(R.string.baby_birthday2);
        } else {
            owner.sexLayout.setVisibility(View.GONE);
            owner.sexLine.setVisibility(View.GONE);
            owner.stateLine.setVisibility(View.GONE);
            owner.birthdayLayout.setVisibility(View.GONE);
        }
        // This runs after the visibility branches, so the label changes only for a valid index.
        owner.stateText.setText(item[which]);
    }
}
