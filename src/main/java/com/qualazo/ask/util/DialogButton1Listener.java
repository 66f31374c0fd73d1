/*
 * Click handler that reports choice 1 with no payload and leaves any dialog open; closing it is up
 * to the listener.
 */
package com.qualazo.ask.util;

import android.view.View;

final class DialogButton1Listener implements View.OnClickListener {

	final DialogFactory.ItemSelectListener listener;

	DialogButton1Listener(DialogFactory.ItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onItemSelected(1, null);

	}

}
