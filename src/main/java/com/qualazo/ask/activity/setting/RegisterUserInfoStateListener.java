package com.qualazo.ask.activity.setting;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory.ItemSelectListener;

/**
 * Handles the state choice on the registration screen by showing or hiding the sex and birthday
 * rows and their divider images through the aq view helper, then showing the chosen label. Hidden
 * rows have their text emptied, so nothing old reappears when they come back.
 */
class RegisterUserInfoStateListener implements ItemSelectListener {

    /** 注册用户信息界面 */
    final RegisterUserInfoActivity activity;

    /**
     * 初始化注册用户信息选择状态列表监听器
     * 
     * @param activity
     *            注册用户信息界面
     */
    RegisterUserInfoStateListener(RegisterUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which, Object obj) {
        String selectedItem = null;
        String[] state_array = activity.getResources().getStringArray(R.array.state_item);
        if (state_array.length > which) {
            selectedItem = state_array[which];

            // Index 0 shows the sex row, both divider images and the birthday row again, and
            // restores the normal birthday title.
            if (which == 0) {
                activity.aq.id(R.id.user_sex_layout).visibility(View.VISIBLE);
                activity.aq.id(R.id.sex_line).getImageView().setVisibility(View.VISIBLE);
                activity.aq.id(R.id.user_state_line).getImageView().setVisibility(View.VISIBLE);
                activity.aq.id(R.id.birthday_title).getTextView().setText(R.string.user_birthday);
                activity.aq.id(R.id.user_birthday_layout).visibility(View.VISIBLE);
            }
            else if (which == 1) {
                activity.aq.id(R.id.user_sex_layout).visibility(View.GONE);
                activity.aq.id(R.id.user_sex).text("");
                activity.aq.id(R.id.sex_line).getImageView().setVisibility(View.GONE);
                activity.aq.id(R.id.user_birthday_layout).visibility(View.VISIBLE);
                activity.aq.id(R.id.user_birthday_tv).text("");

                activity.aq.id(R.id.user_state_line).getImageView().setVisibility(View.VISIBLE);
                activity.aq.id(R.id.birthday_title).getTextView().setText(R.string.baby_birthday2);
            }
            else if (which == 2) {
                activity.aq.id(R.id.user_sex_layout).visibility(View.GONE);
                activity.aq.id(R.id.user_sex).text("");
                activity.aq.id(R.id.sex_line).getImageView().setVisibility(View.GONE);

                activity.aq.id(R.id.user_state_line).getImageView().setVisibility(View.GONE);

                activity.aq.id(R.id.user_birthday_layout).visibility(View.GONE);
                activity.aq.id(R.id.user_birthday_tv).text("");
            }

            // Any index above 2 that is still within the array updates this label only, leaving
            // the rows as they were.
            activity.aq.id(R.id.user_state).getTextView().setText(selectedItem);
        }
    }

}
