/*
 * Confirmation callback that removes the shown user from the blacklist when the dialog reports
 * position 1; any other position does nothing.
 */
package com.qualazo.ask.activity.account;

import com.qualazo.ask.util.DialogFactory;

class BlackCallback implements DialogFactory.ItemSelectListener {
    final BlackToggleClickListener holder;

    BlackCallback(BlackToggleClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int position, Object obj) {
        if (position == 1) {
            holder.activity.removeBlack(holder.activity.userInfo.getUid());
        }
    }
}
