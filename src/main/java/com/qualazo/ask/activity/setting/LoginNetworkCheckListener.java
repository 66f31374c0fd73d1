/*
 * Starts QQ login only when a network or Wi-Fi connection is reported; otherwise a toast asks the
 * user to check the network.
 */
package com.qualazo.ask.activity.setting;

import android.view.View;
import android.widget.Toast;

import com.qualazo.ask.util.AppUtils;

class LoginNetworkCheckListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginNetworkCheckListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
    }
    
    @Override
    public void onClick(View view) {
        if ((AppUtils.isNetworkConnected(this.activity.context)) || (AppUtils.isWifiConnected(this.activity.context))) {
            this.activity.loginQq();
            return;
        }
        // The duration argument 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity.context, "请检测网络.", 1).show();
    }
}
