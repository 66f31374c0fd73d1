/*
 * Redraws the whole grid on an item click; the thumbnail's own click listener toggles the
 * selection.
 */
package com.qualazo.ask.activity.testPic;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	GridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.gridAdapter.notifyDataSetChanged();
	}
}
