/*
 * Opens a dialog for changing the cover image, listing the get_pic_dialog_item_2 entries. A pick
 * is handled by CoverItemClickListener, which reaches the screen's context through this listener.
 */
package com.qualazo.ask.activity.setting;

import android.app.AlertDialog;
import android.view.View;

import com.qualazo.ask.R;

class ChangeCoverDialogClickListener implements View.OnClickListener {

    /** 账户管理界面对象 */
    final AccountManagerActivity activity;

    /**
     * 初始化更换封面图按钮点击事件监听器
     * 
     * @param activity
     *            账户管理界面对象
     */
    ChangeCoverDialogClickListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context).setTitle(R.string.change_cover_dialog_title);
        builder.setItems(R.array.get_pic_dialog_item_2, new CoverItemClickListener(this));
        // The back button has no listener, so it only dismisses the dialog.
        builder.setNegativeButton("返回", null);
        builder.create().show();
    }

}
