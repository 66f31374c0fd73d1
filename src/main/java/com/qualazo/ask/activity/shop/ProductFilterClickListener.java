/*
 * Opens the brand filter popup on the product list screen, building a new PopupWindow per click.
 * onClick fills the popup's ListView with one row per entry in activity.brands and hands the popup
 * to three child listeners: a row tap, the all-brands button and the shaded area. Those listeners
 * reach back through this instance's activity field to change brandId and refreshMode and to
 * reload products.
 */
package com.qualazo.ask.activity.shop;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.shop.adapter.BrandNameAdapter;
import com.qualazo.ask.model.ProductBrandItem;

import java.util.ArrayList;

class ProductFilterClickListener implements View.OnClickListener
{
    final ProductActivity activity;
    
    ProductFilterClickListener( ProductActivity act )
    {
        activity = act;
    }
    
    @Override
    public void onClick( View v )
    {
        PopupWindow popupWindow = new PopupWindow( activity.context );
        View popupView = LayoutInflater.from( activity.context ).inflate( R.layout.shaixuan_dialog_layout, null, false );
        
        // The ListView goes into a static field of ProductActivity, so it is shared state that
        // each new popup overwrites.
        ProductActivity.listView = (ListView) popupView.findViewById( R.id.listView );
        
        ArrayList<String> tempList = new ArrayList<String>();
        for( int i = 0; i < activity.brands.size(); i++ )
        {
            ProductBrandItem brand = activity.brands.get( i );
            // Each row joins getCname() and getEname() with no separator; "X" and "Y" give "XY".
            tempList.add( brand.getCname() + brand.getEname() );
        }
        ProductActivity.listView.setAdapter( new BrandNameAdapter( activity.context, tempList ) );
        ProductActivity.listView.setOnItemClickListener( new ProductBrandItemClickListener( this, popupWindow ));
        
        Animation ma = AnimationUtils.loadAnimation( activity.context, R.anim.fade_ins );
        popupView.startAnimation( ma );
        popupView.findViewById( R.id.shadowView ).setOnClickListener(
                new ProductFilterShadowClickListener( this, popupWindow ));
        
        TextView tv_allBrand = (TextView) popupView.findViewById( R.id.all_brand_btn_tv );
        tv_allBrand.setOnClickListener(  new ProductAllBrandClickListener( this, popupWindow ) );
        
        popupWindow.setWidth( FrameLayout.LayoutParams.MATCH_PARENT );
        popupWindow.setHeight( FrameLayout.LayoutParams.MATCH_PARENT );
        // The background drawable, with focus and outside touch on, lets the popup close on back
        // presses and outside taps.
        popupWindow.setBackgroundDrawable( new BitmapDrawable() );
        
        popupWindow.setFocusable( true );
        popupWindow.setOutsideTouchable( true );
        popupWindow.setContentView( popupView );
        popupWindow.showAtLocation( v, Gravity.BOTTOM, 0, 0 );
        popupWindow.update();
    }
}
