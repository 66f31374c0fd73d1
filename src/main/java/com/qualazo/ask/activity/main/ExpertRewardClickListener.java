/*
 * Selects the expert reward amount from the owner's goldInfo by calling chooseGold with second
 * argument 1, where GoldTypeClickListener passes 0.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class ExpertRewardClickListener implements View.OnClickListener {

    final AskGoldActivity owner;

    ExpertRewardClickListener(AskGoldActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        this.owner.chooseGold(this.owner.goldInfo.getExpert_reward(), 1);
    }
}
