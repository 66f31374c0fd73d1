/*
 * Turns a tap on a menu row into a choice index for the listener, then dismisses the menu dialog
 * and requests focus on the list.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final String menuTitle;
	final DialogFactory.ItemSelectListener listener;
	final Dialog dialog;
	final ListView view;

	MenuItemClickListener(String menuTitle, DialogFactory.ItemSelectListener listener, Dialog dialog, ListView view) {
		this.menuTitle = menuTitle;
		this.listener = listener;
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position,
			long id) {
		// With a title present, row positions shift by one, so a tap at position 3 reports item 2.
		// Position 0 goes to the else branch.
		if (menuTitle != null && !menuTitle.equals("") && position - 1 >= 0) {

			listener.onItemSelected(position - 1, null);
			dialog.dismiss();
			view.requestFocus();
		} else {
			listener.onItemSelected(position, null);
			dialog.dismiss();
			view.requestFocus();

		}
	}
}
