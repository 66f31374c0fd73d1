/*
 * Handles a pick from a reply's option menu. Choosing the entry at index 1 asks the hosting
 * question detail screen to delete that reply.
 */
package com.qualazo.ask.activity.main.qa;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Reply;
import com.qualazo.ask.util.DialogFactory;

class DetailReplyListener implements DialogFactory.ItemSelectListener {
    final ReplyListAdapter adapter;

    DetailReplyListener(ReplyListAdapter replyListAdapter) {
        adapter = replyListAdapter;
    }

    @Override
    public void onItemSelected(int position, Object item) {
        // second option of the reply menu
        if(position==1 && adapter.context instanceof QuestionDetailActivity){
            ((QuestionDetailActivity)adapter.context).deleteReply(((Reply)item).getReply_id(), AppConfig.platform);
        }
    }
}
