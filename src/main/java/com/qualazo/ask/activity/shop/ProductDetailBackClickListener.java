/*
 * Forwards a click on the bound view to ProductDetailActivity.onBack, keeping only that activity
 * reference.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

//-----onBack-----
class ProductDetailBackClickListener implements View.OnClickListener
{
    final ProductDetailActivity activity;

    ProductDetailBackClickListener( ProductDetailActivity act )
    {
        activity = act;
    }

    @Override
    public void onClick( View arg0 )
    {
        activity.onBack();
    }
}
