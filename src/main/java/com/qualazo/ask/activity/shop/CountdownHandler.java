/*
 * Applies countdown ticks to the detail screen on the thread that created it: a message whose what
 * is 1101 hides the countdown label and stops the timer, and any other message shows msg.obj as
 * the label text.
 */
package com.qualazo.ask.activity.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qualazo.ask.R;

class CountdownHandler extends Handler {
	
	final TemaiDetailActivity activity;

	CountdownHandler(TemaiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1101) {
			activity.query.id(R.id.daojishi_tv).visibility(View.INVISIBLE);
			if (activity.countdownTimer != null) activity.countdownTimer.cancel();
		} else {
			String str = ""+msg.obj;
			activity.countdownView.setText(str);
			activity.countdownView.setVisibility(View.VISIBLE);
		}
	}

}
