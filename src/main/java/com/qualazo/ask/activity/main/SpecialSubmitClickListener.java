/*
 * Click handler that starts the article submission by calling SpecialSubmitActivity.submitArticle
 * on every click.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class SpecialSubmitClickListener implements View.OnClickListener {

    final SpecialSubmitActivity activity;

    SpecialSubmitClickListener(SpecialSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitArticle();
    }

}
