/*
 * Opens the detail screen for a tapped article and passes the article to it serialized as JSON.
 */
package com.qualazo.ask.activity.parenting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.json.JsonUtils;

class ParentingItemClickListener implements AdapterView.OnItemClickListener {
	final ParentingListAdapter adapter;
	final Context context;
	ParentingItemClickListener(ParentingListAdapter parentingListAdapter, Context context) {
		this.adapter = parentingListAdapter;
		this.context = context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the item count are ignored, and so is a null item list.
		if (adapter.items != null && adapter.items.size() > position) {
			ParentingDetailActivity.start(context,
				JsonUtils.toJson(adapter.items.get(position)));
		}
	}
}
