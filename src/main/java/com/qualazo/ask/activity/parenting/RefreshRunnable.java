/*
 * Runnable that asks the answer activity to show its face panel when it runs.
 */
package com.qualazo.ask.activity.parenting;

class RefreshRunnable implements Runnable {
	final ParentingPostAnswerActivity activity;

	RefreshRunnable(ParentingPostAnswerActivity answerActivity) {
		this.activity =answerActivity;
	}

	@Override
	public void run() {
		activity.showFaces();
	}
}
