/*
 * Takes the date chosen in the date dialog and shows it in the add-baby birthday text as
 * year-month-day, joined by hyphens, with month and day passed through StringUtils.padTwoDigits.
 * Nothing is saved here; the screen only displays the choice.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory.DateSelectListener;
import com.qualazo.ask.util.StringUtils;

class AddChildBirthdayListener implements DateSelectListener {

    /** 添加宝宝信息界面 */
    final AddChildActivity activity;

    /**
     * 初始化宝宝生日选择监听器
     * 
     * @param activity
     *            添加宝宝信息界面
     */
    AddChildBirthdayListener(AddChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        activity.query.id(R.id.user_birthday_tv).text(year + "-" + StringUtils.padTwoDigits(month) + "-" + StringUtils.padTwoDigits(day));

    }

}
