/*
 * Shows a titled list dialog built from R.array.get_pic_dialog_item. A choice from the list goes
 * to AvatarDialogItemListener, and the negative button has no listener, so it only dismisses the
 * dialog.
 */
package com.qualazo.ask.activity.account;

import android.app.AlertDialog;
import android.view.View;

import com.qualazo.ask.R;

class AvatarDialogClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AvatarDialogClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity.context).setTitle(R.string.change_cover_dialog_title).setItems(R.array.get_pic_dialog_item, new AvatarDialogItemListener(this)).setNegativeButton("", null).create().show();
    }
}
