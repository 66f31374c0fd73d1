/*
 * Click handler for a popup built by the share listener: a tap dismisses that popup and does
 * nothing else.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
	
	final TemaiDetailShareClickListener owner;
	final PopupWindow popupWindow;

	DismissClickListener(TemaiDetailShareClickListener onwer, PopupWindow popupWindow) {
		this.owner = onwer;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
	
}
