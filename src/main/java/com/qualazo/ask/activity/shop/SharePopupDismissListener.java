/*
 * Dismisses the share popup built by TuiguangShareClickListener when its shadeView is clicked; the
 * outer listener reference is stored but not read.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class SharePopupDismissListener implements View.OnClickListener
{
    final TuiguangShareClickListener outer;
    final PopupWindow window;

    SharePopupDismissListener( TuiguangShareClickListener out, PopupWindow win ) {
        outer = out;
        window = win;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        window.dismiss();
    }
}
