/*
 * Starts the QQ login toggle only while the device has a Wi-Fi or mobile connection; otherwise it
 * shows a toast instead.
 */
package com.qualazo.ask.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.qualazo.ask.util.AppUtils;

class LoginCheckClickListener implements View.OnClickListener {
    final AccountActivity activity;
    final Context context;

    LoginCheckClickListener(AccountActivity accountActivity, Context context) {
        this.activity = accountActivity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Wi-Fi is checked first and mobile second, but both branches make the same toggleQqLogin
        // call.
        if (AppUtils.isWifiConnected(context)) {
            this.activity.toggleQqLogin();
        } else if (AppUtils.isMobileConnected(context)) {
            this.activity.toggleQqLogin();
        } else {
            // The duration value 1 equals Toast.LENGTH_LONG.
            Toast.makeText(context, "", 1).show();
        }
    }
}
