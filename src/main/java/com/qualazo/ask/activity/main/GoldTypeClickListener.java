/*
 * Selects a fixed gold amount by calling the owner's chooseGold with second argument 0; each
 * instance always reports the amount it was built with.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class GoldTypeClickListener implements View.OnClickListener {

    final int goldType; // 需要知道自己是哪个goldType才能传入
    final AskGoldActivity owner;

    GoldTypeClickListener(AskGoldActivity activity, int gold) {
        super();
        this.owner = activity;
        this.goldType = gold;
    }

    @Override
    public void onClick(View v) {
        this.owner.chooseGold(this.goldType, 0);
    }
}
