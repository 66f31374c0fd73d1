/*
 * Shows the sex chosen in a list dialog on the add-baby screen, looking up the picked index in the
 * sex_item string array.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory.ItemSelectListener;

class AddChildSexListener implements ItemSelectListener {

    /** 添加宝宝信息界面 */
    final AddChildActivity activity;

    /**
     * 初始化宝宝性别选择列表监听器
     * 
     * @param activity
     *            添加宝宝信息界面
     */
    AddChildSexListener(AddChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which, Object obj) {
        String selectedItem = null;
        String[] state_array = activity.getResources().getStringArray(R.array.sex_item);
        // An index past the end of the array is ignored and the text keeps its old value. For
        // example, with three items, which 3 changes nothing.
        if (state_array.length > which) {
            selectedItem = state_array[which];
            activity.sexText.setText(selectedItem);
        }
    }
}
