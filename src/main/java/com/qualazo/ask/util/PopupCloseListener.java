/*
 * Click handler that dismisses the popup window it was built with.
 */
package com.qualazo.ask.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseListener implements View.OnClickListener {
	final PopupWindow popup;

	PopupCloseListener(PopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
