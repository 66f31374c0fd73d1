/*
 * Click handler for the popup's delete item: it reports index 1 to an optional selection callback,
 * then closes the owning SharePopup.
 */
package com.qualazo.ask.util;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SharePopup popup;
    final DialogFactory.ItemSelectListener callback;

    DeleteClickListener(SharePopup popup, DialogFactory.ItemSelectListener callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // Index 1 lets the shared callback tell delete apart from copy (0) and report (2); the
            // item argument is always null.
            callback.onItemSelected(1, null);
        }
        popup.dismiss();
    }
}
