/*
 * Long-press handler that toggles AskActivity's faces only when faceButton has a tag, returning
 * false so the event is not marked consumed.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class AskLongClickListener implements View.OnLongClickListener {

    final AskActivity activity;

    AskLongClickListener(AskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (activity.faceButton.getTag() != null) {
            activity.toggleFaces();
        }
        return false;
    }

}
