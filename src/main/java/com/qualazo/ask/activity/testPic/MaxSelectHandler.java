/*
 * Shows the five-image limit toast when it receives message 0, as sent by the grid tap listener;
 * it ignores all other codes.
 */
package com.qualazo.ask.activity.testPic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {

	final ImageGridActivity activity;

	MaxSelectHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0: {
			Toast.makeText(activity, "最多选择5张图片", 400).show();
			break;
		}
		}
	}
}
