/*
 * Click handler for the first tab of ParentingActivity: it empties the list, marks tab 1 selected
 * and tab 2 unselected with both labels in the same grey, turns off the elite-only filter, and
 * requests the article list from the start with the current sort order.
 */
package com.qualazo.ask.activity.parenting;

import android.graphics.Color;
import android.view.View;

import com.qualazo.ask.R;

class ParentingTabListener implements View.OnClickListener {

	final ParentingActivity activity;

	ParentingTabListener(ParentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.clearItems();
		activity.tab1Text.setTextColor(Color.rgb(0x43, 0x43, 0x43));
		activity.tab2Text.setTextColor(Color.rgb(0x43, 0x43, 0x43));
		activity.tab1Layout
				.setBackgroundResource(R.drawable.bg_view_pager_scroll_selected);
		activity.tab2Layout
				.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
		activity.eliteOnly = false;
		activity.requestArticleList("0", activity.sortOrder, "0", true);
	}

}
