/*
 * Handles the item picked in a dialog on the test detail screen. Position 0 re-initialises
 * services, 1 opens the answer screen for the given answer, and 2 goes back. A sound follows when
 * enabled.
 */
package com.qualazo.ask.activity.test;

import android.content.Intent;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.TestAnswer;
import com.qualazo.ask.util.DialogFactory;

class TestDetailActionCallback implements DialogFactory.ItemSelectListener {
    final TestDetailActivity activity;

    TestDetailActionCallback(TestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, Object params) {
        switch (position) {
            case 0:
                activity.initServices();
                break;
            case 1:
                // For position 1, params must be a TestAnswer, or the cast throws.
                String title = ((TestAnswer) params).getTitle();
                String content = ((TestAnswer) params).getContent();
                Intent intent = new Intent(activity.context, ShowAnswerActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                // Request code 5 marks the answer screen, whose buttons return RESULT_OK with flag
                // "1" or "2", or RESULT_CANCELED.
                activity.startActivityForResult(intent, 5);
                break;
            case 2:
                activity.onBack();
                break;
            default:
                break;
        }
        // Sound plays for every position, unknown ones included.
        if (activity.soundEnabled) {
            AppConfig.soundPlayer.playSound(1, 0);
        }
    }
}
