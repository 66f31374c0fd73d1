/*
 * Handles taps on rows of the around-search list, including the fixed current-location row. It
 * returns searchCenter and the row's text to the caller with RESULT_OK, then finishes.
 */
package com.qualazo.ask.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualazo.ask.activity.main.MainActivity;

/**
 * 选择列表项，返回中心点坐标和地址
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final PoiAroundSearchActivity self;
	ResultItemClickListener(PoiAroundSearchActivity self) {
		this.self = self;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		TextView name = (TextView) view.findViewById(android.R.id.text2);
		String temp = name.getText().toString();
		Intent data = new Intent(self, MainActivity.class);

		// Every row returns searchCenter's coordinates as strings: latitude under loc_y and
		// longitude under loc_x. Unlike DetailItemClickListener, no name extra is added.
		double Lat = self.searchCenter.getLatitude();
		double Lon = self.searchCenter.getLongitude();
		data.putExtra("loc_y", String.valueOf(Lat));
		data.putExtra("loc_x", String.valueOf(Lon));
		// The snippet comes before the title, separated by one space.
		data.putExtra("address", temp + " " + textView.getText().toString());

		self.setResult(Activity.RESULT_OK, data);
		self.finish();
	}
}
