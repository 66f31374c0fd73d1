/*
 * Passes the stored share strings to TemaiDetailActivity.addWXPlatform with true as the last
 * argument, then dismisses the share popup.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class TemaiDetailWxShareListener implements View.OnClickListener
{
    final TemaiDetailShareClickListener outer;
    final String inputText;
    final String itemId;
    final String shareContent;
    final PopupWindow window;

    TemaiDetailWxShareListener( TemaiDetailShareClickListener out, String itemId, String inputText, String shareContent, PopupWindow win )
    {
        outer= out;
        this.itemId= itemId;
        this.inputText= inputText;
        this.shareContent = shareContent;
        this.window= win;
    }

    @Override
    public void onClick(View arg0)
    {
        // Arguments are reordered, shareContent first and itemId third; as wired by
        // TemaiDetailShareClickListener this means title, topic text, share URL.
        outer.activity.addWXPlatform( shareContent, inputText, itemId, true );
        window.dismiss();
    }
}
