/*
 * Submits the add-baby screen. In add mode it defers to submit(); otherwise it checks the visible
 * fields, converts them to codes and sends the edited baby through submitBabyInfo.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.ToastUtil;

class AddChildSubmitClickListener implements View.OnClickListener {

    /** 添加宝宝信息界面 */
    final AddChildActivity activity;

    /**
     * 初始化提交点击事件
     * 
     * @param activity
     *            添加宝宝信息界面
     */
    AddChildSubmitClickListener(AddChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.flag.equals("add")) {
            activity.submit();
        }
        else {
            String sex = activity.sexText.getText().toString();
            String birthday = activity.birthdayText.getText().toString();
            String nickname = activity.nameEdit.getText().toString();
            // A field is required only while its row is visible, so a state that hides the sex or
            // birthday row skips that check. A missing value shows a toast and stops the submit.
            if (activity.query.id(R.id.user_sex_layout).getView().getVisibility() == View.VISIBLE) {
                if (sex == null || "".equals(sex)) {
                    ToastUtil.showToast(activity.context, "请选择宝宝性别。");
                    return;
                }
            }
            if (activity.query.id(R.id.user_birthday_layout).getView().getVisibility() == View.VISIBLE) {
                if (birthday == null || "".equals(birthday)) {
                    ToastUtil.showToast(activity.context, "请选择宝宝生日。");
                    return;
                }
            }

            // Sex becomes a code: empty gives "0", 男孩 (boy) gives "1", 女孩 (girl) gives "2", and
            // any other text is sent unchanged.
            if (sex == null || sex.equals("")) {
                sex = "0";
            }
            else if (sex.equals("男孩")) {
                sex = "1";
            }
            else if (sex.equals("女孩")) {
                sex = "2";
            }
            // An empty birthday or the epoch date 1970-01-01 is sent as "1", the same value the
            // account screen's save sends for that date.
            if (birthday == null || birthday.equals("") || birthday.equals("1970-01-01")) {
                birthday = "1";
            }
            activity.submitBabyInfo(activity.babyId, sex, birthday, nickname);
        }
    }

}
