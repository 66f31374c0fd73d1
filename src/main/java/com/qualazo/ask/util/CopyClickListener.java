/*
 * Click handler for the popup's copy item: it reports index 0 to an optional selection callback,
 * then closes the owning SharePopup.
 */
package com.qualazo.ask.util;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final SharePopup popup;
    final DialogFactory.ItemSelectListener callback;

    CopyClickListener(SharePopup popup, DialogFactory.ItemSelectListener callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onItemSelected(0, null);
        }
        // Dismissal runs even when no callback was given.
        popup.dismiss();
    }
}
