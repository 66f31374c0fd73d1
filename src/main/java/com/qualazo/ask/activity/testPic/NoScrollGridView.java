/*
 * GridView that reports its full content height when measured, so it does not scroll on its own
 * and can sit inside a scrolling parent.
 */
package com.qualazo.ask.activity.testPic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView { 
	
	public NoScrollGridView(Context context) 
	{
			super(context);
	}    

	public NoScrollGridView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	} 
	/**
	 * 设置不滚动 
	 */
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
	 	// AT_MOST with Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, which
	 	// lets the grid take the height of all its rows.
	 	int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	 } 
}
