/*
 * Tab handler that switches MessageActivity's one shared list view between two adapters kept on
 * the activity: msgAdapter for tab 0 and pmAdapter for tab 1. Each adapter is created on its first
 * selection and emptied on later ones. A load from id "0" with direction "up" is then started, and
 * that adapter is bound to the list. Indexes other than 0 and 1 do nothing.
 */
package com.qualazo.ask.activity.message;

import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.message.adapters.MessageListAdapter;
import com.qualazo.ask.activity.message.adapters.PrivateMessageListAdapter;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.widget.view.TabView;

class TabItemClickListener implements TabView.OnTabItemClick {
    final MessageActivity activity;

    TabItemClickListener(MessageActivity messageActivity) {
        activity = messageActivity;
    }

    @Override
    public void onItemClick(int index, View v) {
        switch (index) {
            case 0:
                if (activity.msgAdapter != null)
                    activity.msgAdapter.clearItems();
                else {
                    activity.msgAdapter = new MessageListAdapter(activity.context, activity.listView, activity.getString(R.string.msg_notify), activity.imageTagFactory, activity.imageManager);
                }
                // The last argument is whether the adapter holds no items at this point, after the
                // clear or the fresh creation above.
                activity.loadMsgList("0", "up", AppConfig.platform, activity.msgAdapter.getCount() == 0);
                activity.listView.setAdapter(activity.msgAdapter);
                // Selecting tab 0 passes zero for both counts to updateUnreadCount.
                activity.updateUnreadCount(0, 0);
                break;

            case 1:
                if (activity.pmAdapter != null)
                    activity.pmAdapter.clearItems();
                else {
                    activity.pmAdapter = new PrivateMessageListAdapter(activity.context, activity.listView, activity.getString(R.string.msg_talk), activity.imageTagFactory, activity.imageManager);
                }
                activity.pmAdapter.clearItems();
                // The load is started before the adapter is bound, so the list shows this adapter
                // from the moment the tab is clicked.
                activity.loadPmList("0", "up", AppConfig.platform, activity.pmAdapter.getCount() == 0);
                activity.listView.setAdapter(activity.pmAdapter);
                break;

            default:
                break;
        }
    }
}
