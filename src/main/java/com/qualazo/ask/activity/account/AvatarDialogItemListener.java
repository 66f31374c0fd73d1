/*
 * Handles a choice in the avatar dialog. Whatever position is chosen, it sets the activity's
 * sizeFlag and starts ImagePicker with that activity.
 */
package com.qualazo.ask.activity.account;

import android.content.DialogInterface;

import com.qualazo.ask.bitmap.util.ImagePicker;

class AvatarDialogItemListener implements DialogInterface.OnClickListener {
    final AvatarDialogClickListener parentListener;

    AvatarDialogItemListener(AvatarDialogClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // sizeFlag is set before the picker is started, so it is already true by the time the pick
        // completes.
        parentListener.activity.sizeFlag = true;
        ImagePicker.pickImage(parentListener.activity);
    }
}
