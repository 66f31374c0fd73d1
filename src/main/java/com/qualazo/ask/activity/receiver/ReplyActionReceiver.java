/*
 * Removes a reply from every registered list adapter. broadcastReply sends a reply_action intent
 * carrying the reply id as rid, and onReceive calls removeReply with that id on each adapter.
 */
package com.qualazo.ask.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualazo.ask.activity.base.ItemListAdapter;
import com.qualazo.ask.util.StringUtils;

public class ReplyActionReceiver extends BroadcastReceiver {
    private ItemListAdapter[] listeners = null;

    /** The lists that drop a deleted reply. */
    public ReplyActionReceiver(ItemListAdapter... listeners) {
        this.listeners = listeners;
    }
    
    public static void broadcastReply(Context context, String rid) {
        Intent intent = new Intent("reply_action");
        intent.putExtra("rid", rid);
        context.sendBroadcast(intent);
    }
    
    public void clearListeners() {
        listeners = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked, so any intent reaching this receiver with a non-empty rid
        // removes that reply; clearListeners stops this.
        String sRid = intent.getStringExtra("rid");
        if (StringUtils.isNotEmpty(sRid) && listeners != null) {
            for (int i = 0; i < listeners.length; i ++) {
                listeners[i].removeReply(sRid);
            }
        }
    }
    
}
