/*
 * List that also passes each touch it dispatches to the gesture detector of the MainViewLayout
 * given to setRootView, so flings over the list can slide that layout.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MenuListView extends ListView {
	private MainViewLayout mainView;

	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts false, so the list drops every touch until setEnabled(true) is called.
	 */
	private boolean enabled;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(!enabled){
			return false;
		}
		if (mainView != null) {
			mainView.getGestureDetector().onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.enabled = enabled;
	}

	public void setRootView(MainViewLayout view) {
		mainView = view;
	}
}
