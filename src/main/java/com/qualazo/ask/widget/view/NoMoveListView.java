package com.qualazo.ask.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.qualazo.ask.activity.main.adapter.DiscoverListAdapter;

/**
 * 使用 LinearLayout 模拟 ListView，逐项添加适配器的视图
 */
public class NoMoveListView extends LinearLayout {

	public DiscoverListAdapter adapter;

	// 继承方法
	public NoMoveListView(Context context) {
		super(context);
	}

	// 继承方法
	public NoMoveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 重写的关键 使用 LinearLayout 模拟ListView
	public void bindLinearLayout() {
		// adapter must be set first. Each call shows a fresh view for every item in place of the
		// old ones, with no view recycling.
		removeAllViews();
		setFocusable(false);
		setFocusableInTouchMode(false);
		setOrientation(LinearLayout.VERTICAL);
		int size = adapter.getCount();
		for (int i = 0; i < size; i++) {
			View itemView = adapter.getDropDownView(i, null, null);
			addView(itemView);
		}
		Log.v("countTAG", "" + size);
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		return false;
	}

	// 对外接口
	public void setAdapter(DiscoverListAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}

	// Like ListView.setSelection: the row at position is brought into view
	public void setSelection(int position) {
		View row = getChildAt(position);
		if (row != null) {
			row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
		}
	}

}
