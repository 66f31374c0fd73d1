/*
 * Opens QuestionDetailActivity for one MineItem row when clicked, passing the item's id in a
 * Bundle under the key "id".
 */
package com.qualazo.ask.activity.account;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.entity.MineItem;

class OtherQuestionItemClickListener implements View.OnClickListener {
    final AccountOtherActivity.MineQuestionAdapter parent;
    final MineItem item;

    OtherQuestionItemClickListener(AccountOtherActivity.MineQuestionAdapter adapter, MineItem item) {
        this.parent = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getId());
        // The starting context is the adapter's own context field, not an activity reference.
        BaseActivity.showActivity(parent.context, QuestionDetailActivity.class, bundle);
    }
}
