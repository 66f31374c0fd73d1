/*
 * Runnable whose only step is calling showFaces on the SameAgePostAnswerActivity passed to its
 * constructor.
 */
package com.qualazo.ask.activity.main;

class SameAgePostAnswerRunnable implements Runnable {

    final SameAgePostAnswerActivity activity;

    SameAgePostAnswerRunnable(SameAgePostAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showFaces();
    }

}
