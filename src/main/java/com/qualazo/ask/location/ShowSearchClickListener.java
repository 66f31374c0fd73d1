/*
 * Click handler on the shadow view that makes the activity's search panel visible again.
 */
package com.qualazo.ask.location;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {
	final PoiAroundSearchActivity self;

	ShowSearchClickListener(PoiAroundSearchActivity self) {
		this.self = self;
	}
	@Override
	public void onClick(View view) {
		self.searchLayout.setVisibility(View.VISIBLE);
	}
}
