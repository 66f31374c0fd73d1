/*
 * Writes the picked date into the owner's birthdayText as year, month and day joined by hyphens,
 * with month and day passed through StringUtils.formatTwoDigits and the month used exactly as the
 * dialog delivers it.
 */
package com.qualazo.ask.activity.main;

import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.StringUtils;

class BirthdaySelectListener implements DialogFactory.DateSelectListener {

    final BabyInfoActivity owner;

    BirthdaySelectListener(BabyInfoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        owner.birthdayText.setText(year+"-"+StringUtils.formatTwoDigits(month)+"-"+StringUtils.formatTwoDigits(day));
    }
}
