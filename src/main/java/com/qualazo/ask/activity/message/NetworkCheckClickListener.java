/*
 * Click handler that starts MessageActivity.loginWithQq only when AppUtils reports Wi-Fi or some
 * other network as connected.
 */
package com.qualazo.ask.activity.message;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.qualazo.ask.util.AppUtils;

class NetworkCheckClickListener implements View.OnClickListener {
    final Context context;
    final MessageActivity activity;

    NetworkCheckClickListener(MessageActivity messageActivity, Context context1) {
        activity = messageActivity;
        context = context1;
    }

    @Override
    public void onClick(View v) {
        // Both checks must fail for the toast branch: with either one true the login proceeds, and
        // with neither true a long toast is shown and nothing else happens.
        if (!AppUtils.isWifiConnected(context) && !AppUtils.isNetworkConnected(context))
            Toast.makeText(context, "请检测网络.", Toast.LENGTH_LONG).show();
        else {
            activity.loginWithQq();
        }
    }
}
