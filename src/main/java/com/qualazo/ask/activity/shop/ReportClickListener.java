/*
 * Click handler for the popup's report entry: it shows a short toast on the detail activity's
 * context and then closes the popup.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

import com.qualazo.ask.util.ToastUtil;

class ReportClickListener implements View.OnClickListener {
	
	final TemaiDetailShareClickListener owner;
	final PopupWindow popupWindow;

	ReportClickListener(TemaiDetailShareClickListener owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToast(owner.activity.context, "举报");
		popupWindow.dismiss();
	}
	
}
