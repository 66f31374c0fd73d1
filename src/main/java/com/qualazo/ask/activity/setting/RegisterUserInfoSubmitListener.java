/*
 * Validates and converts the new user's baby information before handing it to submitUserInfo. Sex
 * and birthday are required only while their layouts are visible.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.ToastUtil;

class RegisterUserInfoSubmitListener implements View.OnClickListener {
    final RegisterUserInfoActivity activity;

    RegisterUserInfoSubmitListener(RegisterUserInfoActivity registerUserInfoActivity) {
      this.activity = registerUserInfoActivity;
    }

    @Override
    public void onClick(View view) {
        String sex = String.valueOf(this.activity.aq.id(R.id.user_sex).getText());
        String birthday = String.valueOf(this.activity.aq.id(R.id.user_birthday_tv).getText());
        String name = String.valueOf(this.activity.aq.id(R.id.user_name_et).getText());
        if (((this.activity.aq.id(R.id.user_sex_layout).getView().getVisibility() == View.VISIBLE)) && (((sex == null) || (sex.equals(""))))) {
            ToastUtil.showToast(this.activity.context, "请选择宝宝性别。");
        } else if (((this.activity.aq.id(R.id.user_birthday_layout).getView().getVisibility() == View.VISIBLE)) && (((birthday == null) || (birthday.equals(""))))) {
            ToastUtil.showToast(this.activity.context, "请选择宝宝生日。");
        }
        else {
            // The sex text maps "男孩" to "1" and "女孩" to "2". Other non-empty text is passed
            // unchanged, and an empty value (possible only when its layout is hidden) becomes "0".
            if ((sex != null) && (!sex.equals(""))) {
                if (sex.equals("男孩"))
                    sex = "1";
                else if (sex.equals("女孩"))
                    sex = "2";
            }
            else {
                sex = "0";
            }
            // An empty birthday, reachable only with its layout hidden, is sent as "1" instead of
            // an empty string.
            if ((birthday == null) || (birthday.equals(""))) {
                birthday = "1";
            }
            // The name and invite code are not checked, and the invite code is read as text that
            // may be empty.
            String inviteCode = "" + this.activity.aq.id(R.id.invite_et).getText();
            this.activity.submitUserInfo(name, sex, birthday,inviteCode);
        }
    }
}
