/*
 * Long-press handler for blacklist rows. It does nothing and returns false, so the long press is
 * not consumed.
 */
package com.qualazo.ask.activity.account;

import android.view.View;
import android.widget.AdapterView;

class BlackItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AccountBlackActivity activity;

    BlackItemLongClickListener(AccountBlackActivity accountBlackActivity) {
        this.activity = accountBlackActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }
}
