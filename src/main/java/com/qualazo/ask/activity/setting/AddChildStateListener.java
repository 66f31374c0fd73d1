/*
 * Handles the baby-state choice on the add-baby screen by showing or hiding the sex and birthday
 * rows to match, then showing the chosen label. Each hidden row also has its text cleared, so a
 * hidden row shows nothing when it reappears.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory.ItemSelectListener;

class AddChildStateListener implements ItemSelectListener {

    /** 添加宝宝信息界面 */
    final AddChildActivity activity;

    /**
     * 初始化宝宝状态选择列表监听器
     * 
     * @param activity
     *            添加宝宝信息界面
     */
    AddChildStateListener(AddChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which, Object obj) {
        String selectedItem = null;
        String[] state_array = activity.getResources().getStringArray(R.array.state_item);
        if (state_array.length > which) {
            selectedItem = state_array[which];

            // Index 0 shows both rows and their divider lines again and restores the normal
            // birthday title.
            if (which == 0) {
                activity.query.id(R.id.user_sex_layout).visibility(View.VISIBLE);
                activity.sexLine.setVisibility(View.VISIBLE);
                activity.stateLine.setVisibility(View.VISIBLE);
                activity.birthdayTitle.setText(R.string.user_birthday);
                activity.query.id(R.id.user_birthday_layout).visibility(View.VISIBLE);
            }
            else if (which == 1) {
                activity.query.id(R.id.user_sex_layout).visibility(View.GONE);
                activity.query.id(R.id.user_sex).text("");
                activity.sexLine.setVisibility(View.GONE);
                activity.query.id(R.id.user_birthday_layout).visibility(View.VISIBLE);
                activity.query.id(R.id.user_birthday_tv).text("");

                activity.stateLine.setVisibility(View.VISIBLE);
                activity.birthdayTitle.setText(R.string.baby_birthday2);
            }
            else if (which == 2) {
                activity.query.id(R.id.user_sex_layout).visibility(View.GONE);
                activity.query.id(R.id.user_sex).text("");
                activity.sexLine.setVisibility(View.GONE);

                activity.stateLine.setVisibility(View.GONE);

                activity.query.id(R.id.user_birthday_layout).visibility(View.GONE);
                activity.query.id(R.id.user_birthday_tv).text("");

            }

            // Any index above 2 that still fits in the array only updates this label and leaves
            // the rows as they were.
            activity.stateText.setText(selectedItem);
        }
    }

}
