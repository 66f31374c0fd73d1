/*
 * Scroll view that takes a touch from its children only when the default ScrollView check agrees
 * and the gesture detector has seen a mostly vertical scroll.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoMoveScrollView extends ScrollView {
	private GestureDetector mGestureDetector;

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// distanceX and distanceY are the movement since the previous scroll callback; a tie
			// counts as horizontal and returns false.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				return true;
			}
			return false;
		}
	}

	public NoMoveScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of &, both are evaluated and the detector sees every event.
		// Mostly horizontal moves stay with the children.
		return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev);
	}
}
