/*
 * Search-button click handler that starts a keyword search through the activity's searchKeyword
 * method.
 */
package com.qualazo.ask.location;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	
	final PoiAroundSearchActivity self;
	SearchClickListener(PoiAroundSearchActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(View view) {
		self.searchKeyword();
	}

}
