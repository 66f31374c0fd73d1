/*
 * Forwards a click on the bound view to TuiguangfanxianActivity.onBack, keeping only that activity
 * reference.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

class RebateBackClickListener implements View.OnClickListener
{
    final TuiguangfanxianActivity activity;
    
    RebateBackClickListener( TuiguangfanxianActivity act )
    {
        activity = act;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        activity.onBack();
    }
}
