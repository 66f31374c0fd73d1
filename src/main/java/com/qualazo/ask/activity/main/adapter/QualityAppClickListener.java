/*
 * Item click handler for the quality app list that opens the clicked app's URL through AppUtils;
 * the cast means the owning adapter must hold an Activity as its context.
 */
package com.qualazo.ask.activity.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.model.QualityApp;
import com.qualazo.ask.util.AppUtils;

class QualityAppClickListener implements AdapterView.OnItemClickListener {

	final QualityAppListAdapter owner;

	QualityAppClickListener(QualityAppListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> ava, View view, int position, long id) {

		// Positions at or past the item count are ignored, so such clicks open nothing.
		if (position < owner.items.size()) {
			QualityApp qa = (QualityApp) owner.items.get(position);
			AppUtils.openUrl((Activity) owner.context, qa.getApp_url());
		}
	}

}
