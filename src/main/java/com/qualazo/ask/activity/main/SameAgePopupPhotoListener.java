package com.qualazo.ask.activity.main;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The photo menu's album button: opens the system picture picker (its answer comes back under
 * request code 3), then closes the menu.
 */
class SameAgePopupPhotoListener implements View.OnClickListener {
    final SameAgePostAnswerActivity activity;
    final PopupWindow window;

    SameAgePopupPhotoListener(SameAgePostAnswerActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 3);
        window.dismiss();
    }
}
