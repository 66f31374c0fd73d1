/*
 * Forwards a click on the bound view to TemaiDetailActivity.onBack, keeping only that activity
 * reference.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

class TemaiDetailBackClickListener implements View.OnClickListener
{
    final TemaiDetailActivity activity;
    
    TemaiDetailBackClickListener( TemaiDetailActivity act )
    {
        activity = act;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        activity.onBack();
    }
}
