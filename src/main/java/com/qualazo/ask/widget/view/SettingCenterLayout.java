/*
 * Slides this layout between its rest position and half the menu_pager_offset dimension, each move
 * taking 500 ms.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import com.qualazo.ask.R;

public class SettingCenterLayout extends ScrollerLayout {

	private int offset;

	public SettingCenterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		offset = context.getResources().getDimensionPixelSize(
				R.dimen.menu_pager_offset);
		// Replaces the Scroller made by the superclass constructor.
		mScroller = new Scroller(context);
	}

	public void resetView() {
		this.smoothScrollTo(0, 0, 500);
	}

	public void smoothRight() {
		// A negative scroll X shifts the content right; offset 200 gives -100.
		this.smoothScrollTo(-offset / 2, 0, 500);
	}

}
