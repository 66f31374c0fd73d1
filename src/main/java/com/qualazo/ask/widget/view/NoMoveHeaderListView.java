/*
 * HeaderListView subclass that gives its superclass's measure an effectively unlimited AT_MOST
 * height in place of the parent's limit.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;

public class NoMoveHeaderListView extends HeaderListView {
	public NoMoveHeaderListView(Context context) {
		super(context);
	}

	public NoMoveHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoMoveHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the height spec changes; the width spec passes through as given.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
