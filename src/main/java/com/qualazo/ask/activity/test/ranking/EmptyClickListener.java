/*
 * A click listener whose handler does nothing; it keeps a reference to the adapter that created
 * it.
 */
package com.qualazo.ask.activity.test.ranking;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final TestTopAdapter adapter;

    @Override
    public void onClick(View v) {

    }

    EmptyClickListener(final TestTopAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
