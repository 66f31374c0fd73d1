/*
 * Click handler for the third button of the popup that MessageListAdapter.initImageLoader builds;
 * a click only dismisses that popup window.
 */
package com.qualazo.ask.activity.message.adapters;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
    final MessageListAdapter owner;
    final PopupWindow window;
    CancelClickListener(MessageListAdapter owner, PopupWindow window){
        this.owner = owner;
        this.window = window;
    }
    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
