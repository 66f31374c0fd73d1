/*
 * Reply button of the message options popup: it builds a Reply holding the reply id of the
 * adapter's selectedMsg, bundles type 1 with that Reply as JSON under "info", starts
 * PostAnswerActivity with the bundle and dismisses the popup.
 */
package com.qualazo.ask.activity.message.adapters;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.qualazo.ask.activity.main.PostAnswerActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Reply;

class ReplyClickListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final PopupWindow window;
    ReplyClickListener(MessageListAdapter owner, PopupWindow window){
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Reply r = new Reply();
        r.setReply_id(owner.selectedMsg.getReply_id());
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("info", JsonUtils.toJson(r));

        PostAnswerActivity.start(owner.context, bundle);
        window.dismiss();
    }
}
