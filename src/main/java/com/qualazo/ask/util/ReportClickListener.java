/*
 * Click handler for the popup's report item: it reports index 2 to an optional selection callback,
 * then closes the owning SharePopup.
 */
package com.qualazo.ask.util;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final SharePopup popup;
    final DialogFactory.ItemSelectListener callback;

    ReportClickListener(SharePopup popup, DialogFactory.ItemSelectListener callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onItemSelected(2, null);
        }
        // The callback runs before dismissal, so the popup is still showing while it runs.
        popup.dismiss();
    }
}
