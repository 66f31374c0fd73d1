/*
 * Handles the date dialog's submit button. It reads the three wheels, turns their positions into a
 * date, passes the date to the listener and then closes the dialog.
 */
package com.qualazo.ask.util;

import android.app.Dialog;
import android.view.View;

import com.qualazo.ask.widget.wheel.WheelView;

final class DateConfirmListener implements View.OnClickListener {
	final DialogFactory.DateSelectListener listener;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;
	final Dialog dialog;

	DateConfirmListener(DialogFactory.DateSelectListener listener, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, Dialog dialog) {
		this.listener = listener;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Wheel positions start at 0 and each wheel's first item is 1, so month position 4 is
		// reported as month 5.
		int year = yearWheel.getCurrentItem() + 1;
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;

		listener.onDateSelected(year, month, day);
		dialog.dismiss();
		
	}
}
