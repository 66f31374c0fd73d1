/*
 * Opens WebKitActivity from the product detail screen with no Bundle, so no URL or title reaches
 * it, unlike the other WebKitActivity launches here.
 */
package com.qualazo.ask.activity.shop;

import android.view.View;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;

class ProductDetailWebClickListener implements View.OnClickListener
{
    final ProductDetailActivity activity;

    ProductDetailWebClickListener( ProductDetailActivity act )
    {
        activity = act;
    }

    @Override
    public void onClick(View v)
    {
        BaseActivity.showActivity( activity.context, WebKitActivity.class );
    }
}
