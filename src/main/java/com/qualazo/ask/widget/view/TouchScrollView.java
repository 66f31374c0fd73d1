/*
 * ScrollView that keeps a TouchImageView reference and prints that view's mode to standard output
 * on every touch dispatch, then handles the touch as usual.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 结合TouchImageView使用的ScrollView。
 */
public class TouchScrollView extends ScrollView 
{
	private TouchImageView imageView;

	public TouchScrollView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		// setImageView must be called before the first touch, because the reference is
		// dereferenced here.
		System.out.println("Mode:" + imageView.getMode());
		return super.dispatchTouchEvent(ev);
	}

	public TouchImageView getImageView() 
	{
		return imageView;
	}

	public void setImageView(TouchImageView imageView) 
	{
		this.imageView = imageView;
	}

}
