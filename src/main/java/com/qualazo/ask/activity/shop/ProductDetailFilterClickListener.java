/*
 * Builds and shows a full-screen filter popup on the product detail screen for each click. onClick
 * inflates the filter layout, fills its ListView with twenty text rows, starts a fade-in, makes
 * shadowView dismiss the popup through ProductDetailFilterDismissListener, then configures and
 * shows the PopupWindow; nothing is stored on the listener between clicks.
 */
package com.qualazo.ask.activity.shop;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualazo.ask.R;

import java.util.ArrayList;

class ProductDetailFilterClickListener  implements View.OnClickListener
{
    final ProductDetailActivity activity;

    ProductDetailFilterClickListener( ProductDetailActivity act )
    {
        activity = act;
    }

    @Override
    public void onClick( View v )
    {
        PopupWindow popupWindow = new PopupWindow( activity.context );
        View popupView = LayoutInflater.from( activity.context ).inflate( R.layout.shaixuan_dialog_layout, null, false );
        
        ListView listView = (ListView) popupView.findViewById( R.id.listView );

        ArrayList<String> tempList = new ArrayList<String>();
        // Produces the rows "item0" through "item19"; no item click listener is set on this list.
        for( int i = 0; i < 20; i++ )
        {
            tempList.add( "item" + i );
        }
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( activity.context,
                                                                 android.R.layout.simple_expandable_list_item_1,
                                                                 tempList );
        listView.setAdapter( adapter );

        Animation ma = AnimationUtils.loadAnimation( activity.context, R.anim.fade_ins );
        popupView.startAnimation( ma );
        popupView.findViewById( R.id.shadowView ).setOnClickListener(new ProductDetailFilterDismissListener( this, popupWindow ));
        
        popupWindow.setWidth( FrameLayout.LayoutParams.MATCH_PARENT );
        popupWindow.setHeight( FrameLayout.LayoutParams.MATCH_PARENT );
        // A background drawable, with focus and outside touch enabled, lets PopupWindow dismiss
        // itself on back presses and outside taps.
        popupWindow.setBackgroundDrawable( new BitmapDrawable() );
        
        popupWindow.setFocusable( true );
        popupWindow.setOutsideTouchable( true );
        popupWindow.setContentView( popupView );
        // The clicked view only supplies the window token; Gravity.BOTTOM with zero offsets places
        // the full-screen popup at the bottom edge.
        popupWindow.showAtLocation( v, Gravity.BOTTOM, 0, 0 );
        popupWindow.update();
    }
}
