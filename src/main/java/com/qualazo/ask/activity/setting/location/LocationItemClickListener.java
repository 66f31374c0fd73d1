/*
 * Holds an adapter and a row index; on click it calls selectCity with that index only when the
 * adapter's context is a City2Activity, and otherwise does nothing.
 */
package com.qualazo.ask.activity.setting.location;

import android.view.View;

import com.qualazo.ask.activity.setting.City2Activity;

class LocationItemClickListener implements View.OnClickListener {

	final LocationAdapter adapter;
	final int position;

	LocationItemClickListener(LocationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view){

		if (adapter.context instanceof City2Activity) {
			((City2Activity) adapter.context).selectCity(position);
		}
		
	}

}
