/*
 * Forwards a click on the bound view to MamatuanActivity.onBack, keeping nothing but that activity
 * reference.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

class GroupBuyBackClickListener implements View.OnClickListener
{
    final MamatuanActivity activity;
    
    GroupBuyBackClickListener( MamatuanActivity act )
    {
        activity= act;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        activity.onBack();
    }
}
