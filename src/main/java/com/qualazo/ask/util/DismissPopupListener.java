/*
 * Dismisses the invite-code popup when that popup's shadow view is tapped.
 */
package com.qualazo.ask.util;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupListener implements View.OnClickListener {
	final PopupWindow popup;

	DismissPopupListener(PopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
