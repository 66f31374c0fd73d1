/*
 * Validates the change-password form on click. Only when all three fields are filled and the two
 * new entries match does it pass the current and new passwords to the activity's
 * requestResetPassword. Errors are shown in two alert text views, which are hidden again as checks
 * pass.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;

class ChangePassWordSubmitListener implements View.OnClickListener {

    final ChangePassWordActivity activity;

    ChangePassWordSubmitListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns each field's text into a plain String so the equals checks below
        // can compare them.
        String currentPassword = String.valueOf(activity.query.id(R.id.password_et)
                .getText());
        String newPassword = String.valueOf(activity.query.id(R.id.new_password_1_et)
                .getText());
        String confirmPassword = String.valueOf(activity.query.id(R.id.new_password_2_et)
                .getText());

        // If any one field is empty, even a new-password field, the same empty-password message
        // appears in the current-password alert and nothing is sent.
        if (currentPassword.equals("") || newPassword.equals("")
                || confirmPassword.equals("")) {
            activity.query.id(R.id.current_password_alert_tv)
                    .text("原密码不能为空。").visibility(View.VISIBLE);
        } else {
            activity.query.id(R.id.current_password_alert_tv).visibility(
                    View.INVISIBLE);
            if (newPassword != null
                    && newPassword.equals(confirmPassword)) {
                activity.query.id(R.id.current_password_alert_tv).visibility(
                        View.INVISIBLE);
                activity.query.id(R.id.password_alert_tv)
                        .visibility(View.INVISIBLE);
                activity.requestResetPassword(currentPassword, newPassword);
            } else if (newPassword != null
                    && !newPassword.equals(confirmPassword)) {
                // Example: new "abc1" with confirm "abc2" reaches this branch; the
                // current-password alert stays hidden and only the mismatch alert shows.
                activity.query.id(R.id.password_alert_tv)
                        .text("确认密码不一致，请重新输入。")
                        .visibility(View.VISIBLE);
            }

        }
    }
}
