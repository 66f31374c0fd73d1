/*
 * Handler on the toggle button itself: it switches between the intro text and the content table,
 * flips expanded, and sets the arrow on the tapped view.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

import com.qualazo.ask.R;

class ToggleDetailListener implements View.OnClickListener {

	final TemaiDetailActivity activity;

	ToggleDetailListener(TemaiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.expanded) {
			activity.introText.setVisibility(View.VISIBLE);
			activity.tableLayout.setVisibility(View.GONE);
			// v is the toggle button here, so its background is set directly.
			v.setBackgroundResource(R.drawable.btn_temai_down_selector);
			activity.expanded = false;
		} else {
			activity.introText.setVisibility(View.GONE);
			activity.tableLayout.setVisibility(View.VISIBLE);
			v.setBackgroundResource(R.drawable.btn_temai_up_selector);
			activity.expanded = true;
		}
	}

}
