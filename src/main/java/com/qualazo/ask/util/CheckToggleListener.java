/*
 * Click handler that flips the shared DialogFactory.explanationShown flag and shows the matching
 * yes or no check image to the left of the label; DialogSelectListener later reports that flag.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.qualazo.ask.R;

final class CheckToggleListener implements View.OnClickListener {

	final Context  context;
	final TextView label;

	CheckToggleListener(Context context, TextView label) {
		this.context = context;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		Resources resources = context.getResources();
		Drawable check;
		if (DialogFactory.explanationShown) {
			DialogFactory.explanationShown = false;
			check = resources.getDrawable(R.drawable.cp_pop_sm_no);
		} else {
			DialogFactory.explanationShown = true;
			check = resources.getDrawable(R.drawable.cp_pop_sm_yes);
		}
		// setCompoundDrawables draws using the drawable's own bounds, so without this the check
		// image would have zero size.
		check.setBounds(0, 0, check.getMinimumWidth(),
				check.getMinimumHeight());
		label.setCompoundDrawables(check, null, null, null);
	}

}
