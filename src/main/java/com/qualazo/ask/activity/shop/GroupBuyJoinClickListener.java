/*
 * Starts JoinMamatuanActivity for a result, so its reply reaches MamatuanActivity's
 * onActivityResult with request code 1100.
 */
package com.qualazo.ask.activity.shop;

import android.content.Intent;
import android.view.View;

class GroupBuyJoinClickListener implements View.OnClickListener
{
    final MamatuanActivity activity;
    
    GroupBuyJoinClickListener( MamatuanActivity act )
    {
        activity = act;
    }
    
    @Override
    public void onClick( View arg0 )
    {
        Intent intent = new Intent( activity, JoinMamatuanActivity.class );
        activity.startActivityForResult( intent, 1100 );
    }
}
