/*
 * Forwards a click on the bound view to ProductActivity.onBack, keeping only that activity
 * reference.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

class ProductBackClickListener implements View.OnClickListener
{
    final ProductActivity activity;
    
    ProductBackClickListener( ProductActivity act )
    {
        activity = act;
    }
    
    @Override
    public void onClick( View v )
    {
        activity.onBack();
    }
}
