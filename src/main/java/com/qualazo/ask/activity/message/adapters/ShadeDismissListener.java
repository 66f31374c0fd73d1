package com.qualazo.ask.activity.message.adapters;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses the bottom options popup when its shadeView is tapped; unlike the other popup buttons,
 * it starts nothing and reads no selection.
 */
class ShadeDismissListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final PopupWindow window;
    ShadeDismissListener(MessageListAdapter owner, PopupWindow window){
        this.owner = owner;
        this.window = window;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
