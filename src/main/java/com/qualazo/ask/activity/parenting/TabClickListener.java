/*
 * Switches the article list to the second tab. It clears the shown items, restyles both tabs so
 * that only the second looks selected, sets the elite flag and reloads the list with the current
 * sort order.
 */
package com.qualazo.ask.activity.parenting;

import android.graphics.Color;
import android.view.View;

import com.qualazo.ask.R;

class TabClickListener implements View.OnClickListener {
	final ParentingActivity activity;

	TabClickListener(ParentingActivity parentingActivity) {
		this.activity =parentingActivity;
	}

	@Override
	public void onClick(View v) {
			activity.adapter.clearItems();
			activity.tab1Text.setTextColor(Color.rgb(0x43, 0x43, 0x43));
			activity.tab2Text.setTextColor(Color.rgb(0x43, 0x43, 0x43));
			activity.tab1Layout.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
			activity.tab2Layout.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
			activity.eliteOnly = true;
			activity.requestArticleList("0", activity.sortOrder, "1", true);
	}
}
