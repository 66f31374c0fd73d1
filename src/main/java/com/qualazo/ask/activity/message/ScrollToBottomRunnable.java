/*
 * Posted task that selects the final row of TalkActivity's list, moving the list to its bottom.
 */
package com.qualazo.ask.activity.message;

class ScrollToBottomRunnable implements Runnable {
    final TalkActivity activity;

    ScrollToBottomRunnable(TalkActivity talkactivity) {
        activity = talkactivity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getCount() - 1);
    }
}
