/*
 * Closes PhotoActivity with RESULT_OK without writing its lists back to ImageUtils, unlike the
 * save action.
 */
package com.qualazo.ask.activity.testPic;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final PhotoActivity	activity;

	FinishClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
