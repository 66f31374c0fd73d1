/*
 * Confirmation callback that adds the shown user to the blacklist through addBlack when the dialog
 * reports position 1; other positions are ignored.
 */
package com.qualazo.ask.activity.account;

import com.qualazo.ask.util.DialogFactory;

class UnblackCallback implements DialogFactory.ItemSelectListener {
    final BlackToggleClickListener holder;

    UnblackCallback(BlackToggleClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int position, Object obj) {
        if (position == 1) {
            holder.activity.addBlack(holder.activity.userInfo.getUid());
        }
    }
}
