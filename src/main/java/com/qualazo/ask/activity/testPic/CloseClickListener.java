/*
 * Closes the image grid screen when clicked, without queueing any selection.
 */
package com.qualazo.ask.activity.testPic;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ImageGridActivity activity;

	CloseClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
