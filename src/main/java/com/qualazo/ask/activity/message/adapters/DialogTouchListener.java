/*
 * Click handler attached to a chat message's text: it opens the adapter's SharePopup for that text
 * view and passes a PopupItemListener that reaches this listener's dialog and adapter.
 */
package com.qualazo.ask.activity.message.adapters;

import android.view.View;
import android.widget.TextView;

import com.qualazo.ask.model.Dialog;

class DialogTouchListener implements View.OnClickListener {
    final DialogListAdapter owner;
    final TextView view;
    final Dialog dialog;
    DialogTouchListener(DialogListAdapter owner, TextView view, Dialog dialog){
        this.owner = owner;
        this.view = view;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        owner.popupHelper.showPopup(view,
                owner.popupPosition, new PopupItemListener(this));
    }
}
