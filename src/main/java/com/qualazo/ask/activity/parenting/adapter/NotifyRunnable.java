/*
 * Runs on the main thread after an ImageLoadThread finishes and refreshes the detail list, so its
 * rows are bound again.
 */
package com.qualazo.ask.activity.parenting.adapter;

class NotifyRunnable implements Runnable {
	final ImageLoadThread thread;

	NotifyRunnable(ImageLoadThread imageLoadThread) {
		this.thread = imageLoadThread;
	}

	@Override
	public void run() {
		thread.imageGetter.detailAdapter.notifyDataSetChanged();
	}
}
