/*
 * Opens QuestionDetailActivity when a MineItem row is clicked, passing an id in a Bundle under the
 * key "id" and using the adapter's context.
 */
package com.qualazo.ask.activity.account;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.entity.MineItem;

class QuestionItemClickListener implements View.OnClickListener {
    final AccountOtherActivity.MineReplyAdapter parent;
    final MineItem item;

    QuestionItemClickListener(AccountOtherActivity.MineReplyAdapter adapter, MineItem item) {
        this.parent = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Sends getQuestion_id rather than getId, so the detail screen opens on the question that
        // the item refers to.
        bundle.putString("id", item.getQuestion_id());
        BaseActivity.showActivity(parent.context, QuestionDetailActivity.class, bundle);
    }
}
