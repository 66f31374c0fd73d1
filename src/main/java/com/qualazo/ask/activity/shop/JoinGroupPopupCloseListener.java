/*
 * Closes the join popup when the bound view is clicked; the JoinMamatuanActivity reference is
 * stored but onClick only uses the PopupWindow.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class JoinGroupPopupCloseListener implements View.OnClickListener
{
    final JoinMamatuanActivity activity;
    final PopupWindow window;
    
    JoinGroupPopupCloseListener( JoinMamatuanActivity act, PopupWindow w )
    {
        activity= act;
        window= w;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        window.dismiss();
    }
}
