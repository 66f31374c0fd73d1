/*
 * Handler for btn3: calls TuiguangFragment.shareToQzone with the share URL, typed text and share
 * sentence, then dismisses the popup; unlike the btn1 and btn2 handlers it passes no boolean flag.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class TuiguangShareThirdListener implements View.OnClickListener
{
    final TuiguangShareClickListener outer;
    final String inputText;
    final String itemId;
    final String shareContent;
    final PopupWindow window;


    TuiguangShareThirdListener( TuiguangShareClickListener out, String itemId, String inputText, String shareContent, PopupWindow win ) {
        outer = out;
        this.itemId = itemId;
        this.inputText = inputText;
        this.shareContent = shareContent;
        this.window = win;
    }

    @Override
    public void onClick(View arg0) {
        outer.fragment.shareToQzone(itemId, inputText, shareContent);
        window.dismiss();
    }

}
