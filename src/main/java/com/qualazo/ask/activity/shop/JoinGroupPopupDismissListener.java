/*
 * Dismisses the PopupWindow given at construction on click; the JoinMamatuanActivity reference is
 * kept but onClick does not read it.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;
import android.widget.PopupWindow;

class JoinGroupPopupDismissListener implements View.OnClickListener
{
    final JoinMamatuanActivity activity;
    final PopupWindow window;
    
    JoinGroupPopupDismissListener( JoinMamatuanActivity act, PopupWindow w )
    {
        activity = act;
        window = w;
    }
    
    @Override
    public void onClick( View v )
    {
        window.dismiss();
    }
}
