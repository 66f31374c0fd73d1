/*
 * Shows the identity picked from identityItems in the gender text and stores the index plus one as
 * its tag, which AccountSaveClickListener later reads as the sex code.
 */
package com.qualazo.ask.activity.setting;

import com.qualazo.ask.R;
import com.qualazo.ask.util.DialogFactory.ItemSelectListener;

class SexPickedListener implements ItemSelectListener {

    /** 账户设置界面 */
    final AccountManagerActivity activity;

    /**
     * 初始化父母身份选择列表监听器
     * 
     * @param activity
     *            账户设置界面
     */
    SexPickedListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which, Object obj) {
        if (activity.identityItems.length > which) {
            String selectedItem = activity.identityItems[which];
            // The tag is one-based: index 0 stores "1" and index 1 stores "2".
            activity.query.id(R.id.user_gender).text(selectedItem).tag(String.valueOf(which + 1));
        }
    }

}
