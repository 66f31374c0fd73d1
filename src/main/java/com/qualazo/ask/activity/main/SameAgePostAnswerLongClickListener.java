/*
 * Long-press handler that toggles SameAgePostAnswerActivity's face keyboard only while faceButton
 * has a non-null tag, and returns false so the event is not consumed.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class SameAgePostAnswerLongClickListener implements View.OnLongClickListener {

    final SameAgePostAnswerActivity activity;

    SameAgePostAnswerLongClickListener(SameAgePostAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (activity.faceButton.getTag() != null) {
            activity.toggleFaceKeyboard();
        }
        return false;
    }

}
