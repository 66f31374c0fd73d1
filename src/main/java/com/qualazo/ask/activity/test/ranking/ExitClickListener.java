/*
 * On click, sets result code 1001 on the adapter's context and finishes it; the context must be an
 * Activity or the cast throws ClassCastException.
 */
package com.qualazo.ask.activity.test.ranking;

import android.app.Activity;
import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final TestTopAdapter adapter;

    @Override
    public void onClick(View v) {
        ((Activity)adapter.context).setResult(1001);
        ((Activity)adapter.context).finish();
    }

    ExitClickListener(final TestTopAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
