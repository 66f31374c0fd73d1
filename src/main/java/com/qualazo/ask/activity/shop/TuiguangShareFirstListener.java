/*
 * Handler for btn1 of the Tuiguang share sheet: calls TuiguangFragment.shareToWeixin with the
 * stored URL, typed text and share sentence and true as the last argument, then dismisses the
 * popup.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class TuiguangShareFirstListener implements View.OnClickListener
{
    final TuiguangShareClickListener outer;
    final String inputText;
    final String itemId;
    final String shareContent;
    final PopupWindow window;


    TuiguangShareFirstListener( TuiguangShareClickListener out, String itemId, String inputText, String shareContent, PopupWindow win ) {
        outer = out;
        this.itemId = itemId;
        this.inputText = inputText;
        this.shareContent = shareContent;
        this.window = win;
    }

    @Override
    public void onClick(View v) {
        outer.fragment.shareToWeixin(itemId, inputText, shareContent, true);
        window.dismiss();
    }

}
