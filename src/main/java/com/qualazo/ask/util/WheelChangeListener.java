/*
 * Wheel listener that keeps the day wheel consistent with the other wheels. Any change on a wheel
 * it is attached to calls DialogFactory.updateDayWheel with all three wheels.
 */
package com.qualazo.ask.util;

import android.content.Context;

import com.qualazo.ask.widget.wheel.OnWheelChangedListener;
import com.qualazo.ask.widget.wheel.WheelView;

final class WheelChangeListener implements OnWheelChangedListener {
	final WheelView first;
	final WheelView second;
	final WheelView third;
	final Context   context;

	WheelChangeListener(final WheelView first, final WheelView second, final WheelView third, Context context) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.context = context;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Which wheel moved and its old and new values are ignored; the day wheel is always
		// rebuilt from the current state of all three.
		DialogFactory.updateDayWheel(first, second, third, context);
	}

}
