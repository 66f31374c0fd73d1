/*
 * Click handler for type 1000 message rows: it stores the message as the adapter's selectedMsg,
 * then opens the options popup, whose buttons read that selection.
 */
package com.qualazo.ask.activity.message.adapters;

import android.view.View;

import com.qualazo.ask.model.Msg;

class MessageItemClickListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final Msg msg;
    MessageItemClickListener(MessageListAdapter owner, Msg msg){
        this.owner=owner;
        this.msg = msg;
    }
    @Override
    public void onClick(View v) {
        owner.selectedMsg = msg;
        owner.initImageLoader();
    }
}
