/*
 * Handler for btn5: calls TuiguangFragment.shareWithListener with the URL, typed text and share
 * sentence and null as the last argument, then dismisses the popup.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class TuiguangShareNullListener implements View.OnClickListener
{
    final TuiguangShareClickListener outer;
    final String inputText;
    final String itemId;
    final String shareContent;
    final PopupWindow window;


    TuiguangShareNullListener( TuiguangShareClickListener out, String itemId, String inputText, String shareContent, PopupWindow win ) {
        outer = out;
        // itemId carries the share URL handed over by TuiguangShareClickListener.
        this.itemId = itemId;
        this.inputText = inputText;
        this.shareContent = shareContent;
        this.window = win;
    }

    @Override
    public void onClick(View v) {
        outer.fragment.shareWithListener(itemId, inputText, shareContent, null);
        window.dismiss();
    }

}
