/*
 * Opens the tapped product's buy URL in WebKitActivity under a fixed title, finding the product in
 * ProductActivity.products by row position.
 */
package com.qualazo.ask.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;

class ProductItemClickListener2 implements AdapterView.OnItemClickListener
{
    final ProductActivity activity;

    ProductItemClickListener2( ProductActivity act ) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long arg3)
    {
        Bundle b = new Bundle();
        // The row position is used directly as an index into activity.products, so row 0 opens
        // products.get(0).getBuy_url().
        b.putString( "url", activity.products.get( pos ).getBuy_url() );
        b.putString( "title", "商品详情" );
        BaseActivity.showActivity( activity.context, WebKitActivity.class, b );
    }
}
