/*
 * Handles taps on rows of the keyword-result list. It reads the row's two text lines, packs them
 * with the current search center into an Intent, and finishes the search activity with RESULT_OK.
 * It reaches the activity through the PoiSearchCallback that created it.
 */
package com.qualazo.ask.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualazo.ask.activity.main.MainActivity;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final PoiSearchCallback parentListener;
	DetailItemClickListener(PoiSearchCallback parentListener) {
		this.parentListener = parentListener;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		TextView name = (TextView) view.findViewById(android.R.id.text2);
		String temp = name.getText().toString();
		Intent data = new Intent(parentListener.self, MainActivity.class);

		// Coordinates come from searchCenter rather than the tapped row, so it must be non-null.
		// Latitude goes under loc_y and longitude under loc_x, both as strings.
		double Lat = parentListener.self.searchCenter.getLatitude();
		double Lon = parentListener.self.searchCenter.getLongitude();
		data.putExtra("loc_y", String.valueOf(Lat));
		data.putExtra("loc_x", String.valueOf(Lon));
		// Second line, then a space, then the first line: snippet "A St" and title "Cafe" give "A
		// St Cafe".
		data.putExtra("address", temp + " " + textView.getText().toString());
		data.putExtra("name", textView.getText().toString());
		parentListener.self.setResult(Activity.RESULT_OK, data);
		parentListener.self.finish();
	}
}
