/*
 * Flips the detail section between the intro text and the rich content table when the table is
 * tapped, swapping the toggle button's arrow background and updating the activity's expanded flag.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

import com.qualazo.ask.R;

class ToggleDetailBackgroundListener implements View.OnClickListener {

	final TemaiDetailActivity activity;

	ToggleDetailBackgroundListener(TemaiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.expanded) {
			activity.introText.setVisibility(View.VISIBLE);
			activity.tableLayout.setVisibility(View.GONE);
			// Goes through AQuery because the tapped view is the table, not the button.
			activity.query.id(activity.toggleButton).background(R.drawable.btn_temai_down_selector);
			activity.expanded = false;
		} else {
			activity.introText.setVisibility(View.GONE);
			activity.tableLayout.setVisibility(View.VISIBLE);
			activity.query.id(activity.toggleButton).background(R.drawable.btn_temai_up_selector);
			activity.expanded = true;
		}
	}

}
