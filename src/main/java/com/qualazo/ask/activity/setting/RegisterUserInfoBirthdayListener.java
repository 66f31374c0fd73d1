/*
 * Writes a date chosen in the date dialog into the registration screen's birthday text as
 * year-month-day separated by hyphens, with month and day passed through StringUtils.padTwoDigits.
 * It only updates the text and stores nothing else.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory.DateSelectListener;
import com.qualazo.ask.util.StringUtils;

class RegisterUserInfoBirthdayListener implements DateSelectListener {

    /** 注册用户信息界面 */
    final RegisterUserInfoActivity activity;

    /**
     * 初始化注册用户信息选择生日监听器
     * 
     * @param activity
     *            注册用户信息界面
     */
    RegisterUserInfoBirthdayListener(RegisterUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        activity.aq.id(R.id.user_birthday_tv).text(year + "-" + StringUtils.padTwoDigits(month) + "-" + StringUtils.padTwoDigits(day));

    }

}
