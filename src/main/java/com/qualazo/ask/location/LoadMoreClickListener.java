/*
 * Footer-button click handler that asks the search activity to fetch the next page of results.
 */
package com.qualazo.ask.location;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final PoiAroundSearchActivity self;
	LoadMoreClickListener(PoiAroundSearchActivity self) {
		this.self = self;
	}
	// 点击加载更多调用方法
	@Override
	public void onClick(View view) {
		self.loadNextPage();
	}
}
