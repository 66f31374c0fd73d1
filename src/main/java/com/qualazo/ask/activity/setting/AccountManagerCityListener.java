/*
 * Opens CityActivity for a result when the view is clicked; request code 1122 lets the hosting
 * AccountManagerActivity recognise the reply when it comes back.
 */
package com.qualazo.ask.activity.setting;

import android.content.Intent;
import android.view.View;

class AccountManagerCityListener implements View.OnClickListener {

    final AccountManagerActivity activity;

    AccountManagerCityListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,CityActivity.class);
        activity.startActivityForResult(intent,1122);
    }
}
