package com.qualazo.ask.activity.main.qa;

import android.view.View;

import com.qualazo.ask.model.Reply;

/**
 * Passes the user id from reply.getPreply() to the owning adapter's bindUserClick when clicked and
 * opens that profile.
 */
class ReplyAvatarClickListener implements View.OnClickListener {
    final ReplyListAdapter owner;
    final Reply reply;
    ReplyAvatarClickListener(ReplyListAdapter owner, Reply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        owner.bindUserClick(v,reply.getPreply().getUser_id());
        // bindUserClick only sets the listener; this tap opens the profile at once.
        v.performClick();
    }
}
