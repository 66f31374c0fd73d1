/*
 * A ViewPager subclass with no behavior of its own; both constructors only pass their arguments to
 * ViewPager.
 */
package com.qualazo.ask.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Custom view pager class.
 */
public class CustomViewPager extends ViewPager {
	
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
