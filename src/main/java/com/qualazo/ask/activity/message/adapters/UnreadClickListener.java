package com.qualazo.ask.activity.message.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualazo.ask.activity.message.MessageActivity;
import com.qualazo.ask.activity.message.TalkActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.Pm;

/**
 * Clears a conversation's unread badge and counters, then always opens the talk screen.
 */
class UnreadClickListener implements View.OnClickListener {
    final PrivateMessageListAdapter adapter;
    final int count;
    final Pm pm;
    final TextView countView;
    final RelativeLayout countLayout;
    UnreadClickListener(PrivateMessageListAdapter adapter, int count, Pm pm, TextView countView, RelativeLayout countNumber){
        this.adapter = adapter;
        this.count = count;
        this.pm = pm;
        this.countView = countView;
        this.countLayout = countNumber;
    }
    @Override
    public void onClick(View v) {

        // count is fixed when the row was bound; the pm's "0" keeps a second tap on the same row
        // from taking it off again.
        if (count > 0 && !"0".equals(pm.getCount_unread())) {
            // Outside MessageActivity nothing is cleared, but the talk screen still opens.
            if (adapter.context instanceof MessageActivity) {     //clear the unread badge and counters
                pm.setCount_unread("0");
                countView.setVisibility(View.GONE);
                countLayout.setVisibility(View.GONE);

                // Both counters drop by this conversation's unread count before the tabs are
                // refreshed. For example, 5 with 3 unread here leaves 2.
                AppConfig.errorCount -= count;
                AppConfig.retryCount -= count;
                ((MessageActivity) adapter.context).refreshTabNumbers();
            }
        }

        // start talk activity
        TalkActivity.start(adapter.context, pm.getUser_id(), pm.getUname());

    }
}
