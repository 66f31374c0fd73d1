/*
 * Shows the sex picked from a list dialog on the registration screen, looking up the picked index
 * in the sex_item string array and writing it into the user_sex text view.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory.ItemSelectListener;

class RegisterUserInfoSexListener implements ItemSelectListener {

    /** 注册用户信息界面 */
    final RegisterUserInfoActivity activity;

    /**
     * 初始化注册用户信息选择性别列表监听器
     * 
     * @param activity
     *            注册用户信息界面
     */
    RegisterUserInfoSexListener(RegisterUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which, Object obj) {
        String selectedItem = null;
        String[] state_array = activity.getResources().getStringArray(R.array.sex_item);
        // An index outside the array is ignored and the text keeps its previous value. For
        // example, with three entries, which 3 leaves it unchanged.
        if (state_array.length > which) {
            selectedItem = state_array[which];
            activity.aq.id(R.id.user_sex).getTextView().setText(selectedItem);
        }
    }
}
