/*
 * Shows the bottom share sheet for a TemaiDetailActivity item. onClick inflates and shows the
 * sheet full screen, then reads the item's title, topic content and share URL from the activity
 * and gives each button a listener holding those strings and the same PopupWindow. Which of btn4
 * and btn5 stays visible follows the stored "user_login_weibo" preference, and the report button
 * is hidden.
 */
package com.qualazo.ask.activity.shop;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qualazo.ask.R;

class TemaiDetailShareClickListener implements View.OnClickListener
{
    final TemaiDetailActivity activity;
    
    TemaiDetailShareClickListener( TemaiDetailActivity act )
    {
        activity = act;
    }
    
    @Override
    public void onClick( View v )
    {
        // detail supplies the topic text and share URL read further down, so without it no popup
        // is built.
        if( activity.detail == null ) return;
        
        PopupWindow popupWindow = new PopupWindow( activity.context );
        // topbar is passed only so the inflated root gets RelativeLayout layout params;
        // attachToRoot is false, so the sheet is not added to the top bar.
        View popupView = LayoutInflater.from( activity.context ).inflate( R.layout.share_bottom_layout, (RelativeLayout) activity.query.id( R.id.topbar ).getView(), false );
        
        Animation ma = AnimationUtils.loadAnimation( activity.context, R.anim.fade_ins );
        popupView.startAnimation( ma );
        
        RelativeLayout btn1 = (RelativeLayout) popupView.findViewById( R.id.btn1 );
        RelativeLayout btn2 = (RelativeLayout) popupView.findViewById( R.id.btn2 );
        RelativeLayout btn3 = (RelativeLayout) popupView.findViewById( R.id.btn3 );
        RelativeLayout btn4 = (RelativeLayout) popupView.findViewById( R.id.btn4 );
        RelativeLayout btn5 = (RelativeLayout) popupView.findViewById( R.id.btn5 );
        
        Button bn = (Button) popupView.findViewById( R.id.btn_jubao );
        Button btnCancel = (Button) popupView.findViewById( R.id.btn_cancel );
        
        popupWindow.setWidth( FrameLayout.LayoutParams.MATCH_PARENT );
        popupWindow.setHeight( FrameLayout.LayoutParams.MATCH_PARENT );
        popupWindow.setBackgroundDrawable( new BitmapDrawable() );
        
        popupWindow.setFocusable( true );
        popupWindow.setOutsideTouchable( true );
        popupWindow.setContentView( popupView );
        popupWindow.showAtLocation( v, Gravity.BOTTOM, 0, 0 );
        popupWindow.update();
        
        // The shadeView listener is attached after the popup is shown; tapping it dismisses the
        // sheet.
        popupView.findViewById( R.id.shadeView ).setOnClickListener(
                new TemaiDetailSharePopupDismissListener( this, popupWindow ));

        final String title = activity.title;
        final String inputText = activity.detail.getTopic().getContent();
        final String url = activity.detail.getShare_url();
        
        // The URL fills the itemId slot and the title fills shareContent, so this listener ends up
        // calling addWXPlatform(title, inputText, url, true).
        btn1.setOnClickListener(new TemaiDetailWxShareListener( this, url, inputText, title, popupWindow));
        btn2.setOnClickListener(new WxShareClickListener( activity, title, inputText, url, popupWindow));
        btn3.setOnClickListener(new QqShareClickListener( activity, title, inputText, url, popupWindow));
        
        // Defaults to "qq" when nothing is stored: "qq" hides btn4, "sina" hides btn5, and any
        // other value also hides btn4.
        String type= TemaiDetailActivity.preferencesUtils.getString( "user_login_weibo", "qq" );
        if( type.equals( "qq" ) )
        {
            btn4.setVisibility( View.GONE );
        }
        else if( type.equals( "sina" ) )
        {
            btn5.setVisibility( View.GONE );
        }
        else
        {
            btn4.setVisibility( View.GONE );
        }
        
        btn4.setOnClickListener(new PopupActionClickListener( activity, popupWindow ));
        btn5.setOnClickListener(new QzoneShareClickListener( activity, title, inputText, url, popupWindow));
        
        // ----举报---
        bn.setVisibility(View.GONE);
        // The report button is GONE, so this listener only fires if the button is made visible
        // again.
        bn.setOnClickListener(new ReportClickListener( this, popupWindow ));
        btnCancel.setOnClickListener(new DismissClickListener( this, popupWindow ));
    }
}
