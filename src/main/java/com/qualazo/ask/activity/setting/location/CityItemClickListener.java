/*
 * Holds an adapter and a row index; on click it calls openCityDetail with that index only when the
 * adapter's context is a CityActivity, and otherwise does nothing.
 */
package com.qualazo.ask.activity.setting.location;

import android.view.View;

import com.qualazo.ask.activity.setting.CityActivity;

class CityItemClickListener implements View.OnClickListener {

	final CityAdapter adapter;
	final int position;

	CityItemClickListener(CityAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view){

		if (adapter.context instanceof CityActivity) {
			((CityActivity) adapter.context).openCityDetail(position);
		}
		
	}

}
