/*
 * Commits PhotoActivity's edits. It writes the activity's bitmaps, queue and position into
 * ImageUtils, drops the cached formats for each deleted file name, and closes with RESULT_OK.
 */
package com.qualazo.ask.activity.testPic;

import android.app.Activity;
import android.view.View;

import com.qualazo.ask.util.FormatCache;
import com.qualazo.ask.util.StringUtils;

class SaveClickListener implements View.OnClickListener {
	final PhotoActivity	activity;

	SaveClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		ImageUtils.bitmaps = activity.bitmaps;
		ImageUtils.queueItems = activity.queueItems;
		ImageUtils.selectedPosition = activity.position;
		for (int i = 0; i < activity.uploadItems.size(); i++) {
			FormatCache.deleteFormat(activity.uploadItems.get(
					i).getFileName() + ".JPEG");
		}
		// uploadPic runs only when at least one picture was deleted and the current item has a
		// result URL.
		if (activity.uploadItems.size() > 0 && StringUtils.isNotEmpty(activity.queueItems.get(
				activity.index).getResultUrl())) {
			activity.uploadPic(activity.queueItems.get(
					activity.index).getResultUrl());
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();

	}
}
