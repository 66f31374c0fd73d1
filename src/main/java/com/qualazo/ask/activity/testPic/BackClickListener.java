/*
 * Closes the bucket list screen when its back control is clicked, without setting a result.
 */
package com.qualazo.ask.activity.testPic;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final TestPicActivity activity;

	BackClickListener(TestPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
