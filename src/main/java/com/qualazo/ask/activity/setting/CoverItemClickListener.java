/*
 * Turns the cover dialog's item index into an image source through ImagePicker, using the account
 * screen's context, reached through the listener that built the dialog.
 */
package com.qualazo.ask.activity.setting;

import android.content.DialogInterface;

import com.qualazo.ask.bitmap.util.ImagePicker;

class CoverItemClickListener implements DialogInterface.OnClickListener {

    final ChangeCoverDialogClickListener listener;

    CoverItemClickListener(ChangeCoverDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 opens the camera and item 1 the gallery, so the dialog array must list them in
        // that order. Any other index does nothing.
        switch (which) {
            case 0:
                ImagePicker.openCamera(listener.activity.context);
                break;

            case 1:
                ImagePicker.openGallery(listener.activity.context);
                break;

            default:
                break;
        }
    }
}
