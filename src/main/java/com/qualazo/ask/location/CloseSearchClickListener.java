/*
 * Click handler that hides the activity's search panel and then finishes the activity without
 * setting a result itself.
 */
package com.qualazo.ask.location;

import android.view.View;

class CloseSearchClickListener implements View.OnClickListener {
	final PoiAroundSearchActivity self;

	CloseSearchClickListener(PoiAroundSearchActivity self) {
		this.self = self;
	}
	@Override
	public void onClick(View view) {
		self.searchLayout.setVisibility(View.GONE);
		self.finish();
	}
}
