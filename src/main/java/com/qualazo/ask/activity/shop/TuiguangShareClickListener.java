/*
 * Opens the bottom share sheet on TuiguangFragment. onClick calls showSharePopup only when
 * fragment.info is set, because the share text embeds its invite code. showSharePopup shows the
 * sheet full screen, builds the share strings from the share_edit box, the invite code and
 * shareUrl, and gives each button a listener holding this instance, those strings and the
 * PopupWindow; the listeners call back into outer.fragment and dismiss the popup.
 */
package com.qualazo.ask.activity.shop;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;

class TuiguangShareClickListener implements View.OnClickListener
{
    final TuiguangFragment fragment;

    TuiguangShareClickListener( TuiguangFragment tient ) {
        fragment = tient;
    }

    private void showSharePopup() {
        PopupWindow popupWindow = new PopupWindow(fragment.getActivity());
        // topbar is passed only so the inflated root gets RelativeLayout layout params; the sheet
        // is not attached to it.
        View popupView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.share_bottom_layout, (RelativeLayout) fragment.query.id(R.id.topbar).getView(), false);

        Animation ma = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.fade_ins);
        popupView.startAnimation(ma);

        RelativeLayout btn1 = (RelativeLayout) popupView.findViewById(R.id.btn1);
        RelativeLayout btn2 = (RelativeLayout) popupView.findViewById(R.id.btn2);
        RelativeLayout btn3 = (RelativeLayout) popupView.findViewById(R.id.btn3);
        RelativeLayout btn4 = (RelativeLayout) popupView.findViewById(R.id.btn4);
        RelativeLayout btn5 = (RelativeLayout) popupView.findViewById(R.id.btn5);

        Button bn = (Button) popupView.findViewById(R.id.btn_jubao);
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_cancel);

        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);
        // The fragment's root view supplies the window token for showing the sheet.
        popupWindow.showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        popupView.findViewById(R.id.shadeView).setOnClickListener(
                new SharePopupDismissListener( this, popupWindow ));

        String minputTextMmsg = "" + fragment.query.id(R.id.share_edit).getText();

        // The invite sentence comes first and the typed text follows; invite code "AB12" and text
        // "hi" give the sentence with 【AB12】 and then "hi".
        String str = String.format("注册时填邀请码【%s】还有优惠券送哦~", fragment.info.getInvite_code()) + minputTextMmsg;
        // inputText is only the typed text, read again from share_edit, so listeners get it both
        // alone and inside shareContent.
        final String inputText = "" + fragment.query.id(R.id.share_edit).getText();

        final String url = fragment.shareUrl;
        final String shareContent = str;

        // The URL fills each listener's itemId slot; btn1 and btn2 both reach shareToWeixin, with
        // true and false respectively.
        btn1.setOnClickListener(new TuiguangShareFirstListener( this, url, inputText, shareContent, popupWindow));
        btn2.setOnClickListener(new TuiguangShareSecondListener( this, url, inputText, shareContent, popupWindow));
        btn3.setOnClickListener( new TuiguangShareThirdListener( this, url, inputText, shareContent, popupWindow));

        // Defaults to "qq": "qq" hides btn4, "sina" hides btn5, and any other value leaves both
        // visible.
        String weiboType= BaseActivity.preferencesUtils.getString( "user_login_weibo", "qq" );
        
        if( weiboType.equals( "qq" ) )
        {
            btn4.setVisibility( View.GONE );
        }
        else if( weiboType.equals( "sina" ) )
        {
            btn5.setVisibility( View.GONE );
        }
        btn4.setOnClickListener( new TuiguangWeiboShareListener( this, popupWindow));
        btn5.setOnClickListener(new TuiguangShareNullListener( this, url, inputText, shareContent, popupWindow));
        
        // ----举报---
        bn.setVisibility(View.GONE);
        bn.setOnClickListener(new TuiguangReportClickListener( this, popupWindow ));
        btnCancel.setOnClickListener(new TuiguangCancelClickListener( this, popupWindow));

    }
    
    @Override
    public void onClick(View arg0)
    {
        if (fragment.info != null)
        {
            showSharePopup();
        }
    }
}
