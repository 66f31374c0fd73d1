/*
 * Opens AskGoldActivity with the owner's current askGold value through AskGoldActivity.launch, the
 * same call OpenAskGoldClickListener makes.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class OpenAskGoldAltClickListener implements View.OnClickListener {

    final AskActivity owner;

    OpenAskGoldAltClickListener(AskActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        AskGoldActivity.launch(owner.context, owner.askGold);
    }
}
