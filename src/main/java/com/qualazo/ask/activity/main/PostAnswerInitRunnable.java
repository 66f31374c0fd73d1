/*
 * Runnable whose only step is calling showFaces on the PostAnswerActivity it was built with.
 */
package com.qualazo.ask.activity.main;

class PostAnswerInitRunnable implements Runnable {

    final PostAnswerActivity activity;

    PostAnswerInitRunnable(PostAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showFaces();
    }

}
