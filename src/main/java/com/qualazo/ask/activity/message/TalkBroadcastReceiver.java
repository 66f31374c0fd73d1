/*
 * Receiver for TALK_REFRESH_ACTION that calls loadMore on the open conversation only when the
 * intent's otherUid extra equals the activity's uid. Broadcasts for any other uid are ignored.
 */
package com.qualazo.ask.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TalkBroadcastReceiver extends BroadcastReceiver {
    final TalkActivity activity;

    TalkBroadcastReceiver(TalkActivity talkactivity) {
        super();
        activity = talkactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String uid = intent.getStringExtra("otherUid");
        if (activity.uid.equals(uid))
            activity.loadMore();
    }

}
