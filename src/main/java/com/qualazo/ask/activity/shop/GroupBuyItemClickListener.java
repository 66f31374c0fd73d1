/*
 * Opens the URL stored in the clicked view's tag in WebKitActivity, passing it with a fixed title
 * under the Bundle keys "url" and "title".
 */
package com.qualazo.ask.activity.shop;

import android.os.Bundle;
import android.view.View;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.shop.coupons.WebKitActivity;

class GroupBuyItemClickListener implements View.OnClickListener
{
    final MamatuanActivity activity;
    
    GroupBuyItemClickListener( MamatuanActivity act )
    {
        activity = act;
    }
    
    @Override
    public void onClick( View v )
    {
        // Joining with an empty string turns the tag into a String, so a view with no tag sends
        // the text "null".
        String url = "" + v.getTag( R.id.list_todo );
        
        Bundle b = new Bundle();
        b.putString( "url", url );
        b.putString( "title", "口袋育儿妈妈团" );
        
        BaseActivity.showActivity( activity.context, WebKitActivity.class, b );
    }
}
