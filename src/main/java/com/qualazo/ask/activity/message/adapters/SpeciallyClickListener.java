package com.qualazo.ask.activity.message.adapters;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.model.Msg;

/**
 * Opens SpeciallyDetailActivity for a type 7000 message row, putting the message's question id
 * under the bundle key "id" and starting the activity through BaseActivity.showActivity with the
 * adapter's context.
 */
class SpeciallyClickListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final Msg msg;
    SpeciallyClickListener(MessageListAdapter owner, Msg msg){
        this.owner =owner;
        this.msg = msg;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", msg.getQuestion_id());
        BaseActivity.showActivity(owner.context, SpeciallyDetailActivity.class, bundle);
    }
}
