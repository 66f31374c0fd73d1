/*
 * Opens AskGoldActivity through its launch helper, passing the owner's context and current askGold
 * value, the same call as OpenAskGoldAltClickListener.
 */
package com.qualazo.ask.activity.main;

import android.view.View;

class OpenAskGoldClickListener implements View.OnClickListener {

    final AskActivity owner;

    OpenAskGoldClickListener(AskActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        //实现onClick方法
        AskGoldActivity.launch(owner.context, owner.askGold); // 把askGold传了过去
    }
}
