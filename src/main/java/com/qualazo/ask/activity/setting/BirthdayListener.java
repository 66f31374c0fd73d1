package com.qualazo.ask.activity.setting;

import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;

/**
 * The date picked on the profile page goes into its birthday field as yyyy-MM-dd.
 */
class BirthdayListener implements DialogFactory.DateSelectListener {

    final UserInfoActivity owner;

    BirthdayListener(UserInfoActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        owner.birthdayText.setText(year + "-" + StringUtils.formatTwoDigits(month) + "-" + StringUtils.formatTwoDigits(day));
    }
}
