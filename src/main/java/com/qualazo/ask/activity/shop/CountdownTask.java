/*
 * Timer task that works out the time left until the topic's stop time and posts it to the
 * activity's handler, because the timer thread must not touch views itself.
 */
package com.qualazo.ask.activity.shop;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	
	final TemaiDetailActivity activity;

	CountdownTask(TemaiDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The stop time is in seconds, and appending "000" turns it into milliseconds.
		long countdownEndTime = Long.parseLong(activity.detail.getTopic().getStop_at() + "000");
		long currentTimeMillions = System.currentTimeMillis();
		long remainingTime = countdownEndTime - currentTimeMillions;
		long seconds = remainingTime / 1000;
		long days = seconds / (60 * 60 *24);
		// Hours include whole days, so 90061 s left gives 25 hours, then 61 % 3600 / 60 = 1 minute
		// and 1 second, shown as " 25   01    01".
		long hours = (seconds % (60 * 60 * 24) / 3600) + 24 * days;
		long minutes = seconds % 3600 / 60;
		long remainingSeconds = seconds % 60;
		String countdown = " " + (hours < 10? "0" + hours: "" + hours) + "   " + (minutes < 10? "0" + minutes: "" + minutes)
				+ "    " + (remainingSeconds < 10? "0" + remainingSeconds: "" + remainingSeconds);
		Message msg = new Message();
		msg.obj = countdown;
		// With one second or less left, the end signal is sent instead of a time.
		if (remainingTime <= 1000) {
			activity.handler.sendEmptyMessage(1101);
		} else activity.handler.sendMessage(msg);
	}

}
