package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ViewFlowListView extends ListView
{
	View.OnTouchListener mGestureListener;
	private GestureDetector mGestureDetector;

	public ViewFlowListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
	}

	public ViewFlowListView(Context context)
	{
		super(context);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
	}

	public ViewFlowListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Intercepts only when the list itself would and the detector reports a mostly vertical
		// scroll, leaving horizontal swipes to the child. Because of &, both are evaluated and the
		// detector sees every event.
		return super.onInterceptTouchEvent(event) & mGestureDetector.onTouchEvent(event);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// Vertical when |distanceY| > |distanceX|; equal distances count as horizontal.
			if(Math.abs(distanceY) > Math.abs(distanceX))
			{
				return true;
			}
			return false;
		}
	}
}
