/*
 * Dismisses the share popup built by TuiguangShareClickListener when its cancel button is clicked;
 * the outer reference is kept but not read.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class TuiguangCancelClickListener implements View.OnClickListener
{
    final PopupWindow window;
    final TuiguangShareClickListener outer;
    
    TuiguangCancelClickListener( TuiguangShareClickListener out, PopupWindow win ) {
        outer = out;
        window = win;
    }
    @Override
    public void onClick( View arg0 )
    {
        window.dismiss();
    }
}
