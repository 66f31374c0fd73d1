/*
 * Handles keyword-search replies for the search activity, writing into the activity's shared
 * fields rather than its own. A matching reply is appended to titles and snippets and drawn as a
 * new overlay. Any successful reply then ensures listView2 has a footer, the shared adapter and a
 * row listener, and refreshes it.
 */
package com.qualazo.ask.location;

import android.widget.ListView;

import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualazo.ask.R;
import com.qualazo.ask.util.ToastUtil;

import java.util.List;

class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
	final PoiAroundSearchActivity self;
	
	PoiSearchCallback(PoiAroundSearchActivity self) {
		this.self = self;
	}
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		self.dismissProgress();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				if (result.getQuery().equals(self.searchQuery)) {// 是否是同一条
					self.poiResult = result;

					self.poiItems = self.poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始

					for (int i = 0; i < self.poiItems.size(); i++) {
						self.snippets.add(self.poiItems.get(i).getSnippet());
						self.titles.add(self.poiItems.get(i).getTitle());
					}

					List<PoiItem> poiItems = self.poiResult.getPois();
					List<SuggestionCity> suggestionCities = self.poiResult
							.getSearchSuggestionCitys();

					if (poiItems != null && poiItems.size() > 0) {

						// clear removes every marker on the map, the center marker included,
						// before this page's POIs are drawn. zoomToSpan then fits the camera to
						// them.
						self.aMap.clear();// 清理之前的图标
						PoiOverlay poiOverlay = new PoiOverlay(self.aMap, poiItems);
						poiOverlay.removeFromMap();

						poiOverlay.addToMap();

						poiOverlay.zoomToSpan();

					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
						self.showSuggestionCities(suggestionCities);
					} else {
						ToastUtil.showToast(self, R.string.no_result);
					}

					self.adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.showToast(self, R.string.no_result);
			}

			// The footer is added on the first successful response, even an ignored stale one.
			// footerView is the one the activity inflated last.
			ListView detailListView = ((ListView) self.findViewById(R.id.listView2));
			// footerView is set only by the activity's own onPoiSearched. Checking the count keeps
			// repeated replies from stacking footers.
			if (detailListView.getFooterViewsCount() == 0) {
				detailListView.addFooterView(self.footerView);
			}

			// adapterSet turns false after the first attach, so later replies only refresh the
			// list. The adapter is the same object listView uses, so both lists show the same
			// rows.
			if (self.adapterSet) {
				detailListView.setAdapter(self.adapter);
				detailListView.setOnItemClickListener(new DetailItemClickListener(this));
				self.adapterSet = false;
			}
			self.adapter.notifyDataSetChanged();
			detailListView.invalidate();

		} else if (rCode == 27) {
			ToastUtil.showToast(self, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showToast(self, R.string.error_key);
		} else {
			ToastUtil.showToast(self, self.getString(R.string.error_other) + rCode);
		}
	}
}
