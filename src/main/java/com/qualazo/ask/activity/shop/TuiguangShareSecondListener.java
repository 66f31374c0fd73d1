/*
 * Handler for btn2: makes the same TuiguangFragment.shareToWeixin call as the btn1 handler but
 * with false as the last argument, then dismisses the popup.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class TuiguangShareSecondListener implements View.OnClickListener
{
    final TuiguangShareClickListener outer;
    final String inputText;
    final String itemId;
    final String shareContent;
    final PopupWindow window;


    TuiguangShareSecondListener( TuiguangShareClickListener out, String itemId, String inputText, String shareContent, PopupWindow win ) {
        outer = out;
        // itemId holds the share URL as wired by TuiguangShareClickListener.
        this.itemId = itemId;
        this.inputText = inputText;
        this.shareContent = shareContent;
        this.window = win;
    }

    @Override
    public void onClick(View arg0) {
        outer.fragment.shareToWeixin(itemId, inputText, shareContent, false);
        window.dismiss();
    }

}
