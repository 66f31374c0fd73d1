/*
 * Handles a choice in the chat message popup: 0 copies the message text, 1 requests deletion, 2
 * requests a report, and any other index does nothing. It reaches the adapter and the dialog
 * through the DialogTouchListener that created it.
 */
package com.qualazo.ask.activity.message.adapters;

import android.content.Context;
import android.text.ClipboardManager;

import com.qualazo.ask.activity.message.TalkActivity;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.Logger;

class PopupItemListener implements DialogFactory.ItemSelectListener {
    final DialogTouchListener owner;
    PopupItemListener(DialogTouchListener owner){
        this.owner = owner;
    }
    @Override
    public void onItemSelected(int index, Object object) {

        Logger.log("-------------Pop click", String.valueOf(index));
        switch (index) {
            case 0:     //copy
                ClipboardManager cmb = (ClipboardManager) owner.owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(owner.dialog.getMcontent());
                break;
            case 1:     //delete
                // The id is stored before the delete request so that a later removeSelected(true)
                // can find this row; with a context that is not a TalkActivity, the id is stored
                // but no deletion starts.
                owner.owner.selectedPmId = owner.dialog.getPm_id();
                if (owner.owner.context instanceof TalkActivity) {
                    ((TalkActivity)owner.owner.context).deleteDialog(owner.dialog.getPm_id());
                }
                break;
            case 2:
                if (owner.owner.context instanceof TalkActivity) {
                    ((TalkActivity)owner.owner.context).reportDialog(owner.dialog.getPm_id());
                }
                break;
            default:
                break;

        }
    }
}
