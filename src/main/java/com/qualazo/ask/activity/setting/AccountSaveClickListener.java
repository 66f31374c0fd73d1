/*
 * Collects the account form and the default baby's birthday and sex from the account screen, then
 * passes them to submitUserInfo when save is clicked. The baby list has to be loaded first,
 * because with a null babyList nothing is submitted.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class AccountSaveClickListener implements View.OnClickListener {

    /** 账户设置界面 */
    final AccountManagerActivity activity;

    /**
     * 初始化保存
     * 
     * @param activity
     *            账户设置界面
     */
    AccountSaveClickListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String baby_birthday = null;
        String baby_sex = null;
        if (activity.babyList != null) {
            // 取默认宝宝的生日和性别
            for (int i = 0; i < activity.babyList.size(); i++) {
                String is_default = activity.babyList.get(i).getIs_default();
                if (is_default != null && is_default.equals("1")) {
                    // Birthdays are stored in seconds, so appending "000" turns them into
                    // milliseconds (86400 becomes 86400000, one day after the epoch). The loop
                    // never breaks, so if more than one baby is marked default, the last one wins.
                    baby_birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(activity.babyList.get(i).getBirthday() + "000")));
                    baby_sex = activity.babyList.get(i).getGender();
                }
            }

            if ("1970-01-01".equals(baby_birthday)) {
                baby_birthday = "1";
            }

            String nickname = activity.query.id(R.id.user_name_et).getText().toString();
            // The tag holds the number that SexPickedListener set. An unset tag becomes the string
            // "null" and falls back to "2".
            String sex = String.valueOf(activity.query.id(R.id.user_gender).getTag()).equals("null") ? "2" : String.valueOf(activity.query.id(R.id.user_gender)
                    .getTag());

            activity.submitUserInfo(nickname, sex, baby_sex, baby_birthday);
        }
    }

}
