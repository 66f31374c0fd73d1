/*
 * Click handler on the answer screen that closes it with RESULT_OK and an intent whose "flag"
 * extra is "2".
 */
package com.qualazo.ask.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ReturnWithFlagTwoListener implements View.OnClickListener {

    final ShowAnswerActivity activity;

    ReturnWithFlagTwoListener(ShowAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity, TestDetailActivity.class);
        intent.putExtra("flag", "2");
        // setResult must come before finish so the caller receives the flag.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
