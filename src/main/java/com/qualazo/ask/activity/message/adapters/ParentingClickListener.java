/*
 * Opens the parenting detail screen for a type 3000 message row: it builds a Parenting whose only
 * id is the message's question id, serialises it to JSON and passes that to
 * ParentingDetailActivity.start.
 */
package com.qualazo.ask.activity.message.adapters;

import android.view.View;

import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Msg;
import com.qualazo.ask.model.Parenting;

class ParentingClickListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final Msg msg;
    ParentingClickListener(MessageListAdapter owner, Msg msg){
        this.owner = owner;
        this.msg = msg;
    }
    @Override
    public void onClick(View v) {
        Parenting p = new Parenting();
        p.setId(msg.getQuestion_id());
        ParentingDetailActivity.start(owner.context, JsonUtils.toJson(p));
    }
}
