/*
 * Drag-sort list measured with an effectively unlimited height so it can sit inside a scrolling
 * parent, and able to collapse one row through SlideView.shrink.
 */
package com.qualazo.ask.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;

public class NoMoveFilpperListvew extends DragSortListView {
	private static final String TAG = "ListViewCompat";
	private SlideView mFocusedItemView;

	public NoMoveFilpperListvew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void shrinkListItem(int position) {
		// position is a child index among laid-out rows; a row that is not a SlideView only logs
		// the cast error.
		View item = getChildAt(position);
		if (item != null) {
			try {
				((SlideView) item).shrink();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
	}

}
