/*
 * Dismisses the TemaiDetail share sheet when its shadeView is clicked; the
 * TemaiDetailShareClickListener reference is kept but not read.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class TemaiDetailSharePopupDismissListener implements View.OnClickListener
{
    final TemaiDetailShareClickListener outer;
    final PopupWindow window;

    TemaiDetailSharePopupDismissListener( TemaiDetailShareClickListener out, PopupWindow win )
    {
        outer= out;
        window= win;
    }

    @Override
    public void onClick( View arg0 )
    {
        window.dismiss();
    }
}
