/*
 * Receives autocomplete tips for the keyword box. On result code 0 it replaces the box's dropdown
 * with the tip names, in the order returned; any other code leaves the earlier suggestions in
 * place.
 */
package com.qualazo.ask.location;

import android.widget.ArrayAdapter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.qualazo.ask.R;

import java.util.ArrayList;
import java.util.List;

class InputTipsListener implements Inputtips.InputtipsListener {
	
	final PoiAroundSearchActivity self;
	InputTipsListener(PoiAroundSearchActivity self) {
		this.self = self;
	}
	
	@Override
	public void onGetInputtips(List<Tip> tipsList, int rCode) {
		if (rCode == 0) {// 正确返回
			List<String> listString = new ArrayList<String>();
			for (int i = 0; i < tipsList.size(); i++) {
				listString.add(tipsList.get(i).getName());
			}
			// A fresh adapter per reply means the dropdown always reflects only the latest
			// response.
			ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
					self.getApplicationContext(),
					R.layout.route_inputs, listString);
			self.keyWordInput
					.setAdapter(aAdapter);
			aAdapter.notifyDataSetChanged();
		}
	}
}
