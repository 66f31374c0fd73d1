/*
 * Screen for applying to join the group. The done button's listener is bound to this activity, and
 * submitJoin posts the weixin id with request code 1. When the reply arrives, onCallBackFromThread
 * parses it. On full success it sets RESULT_OK and opens a full-screen popup that either the
 * shadow area or the button can close. On a top-level failure it shows the error, sets
 * RESULT_CANCELED and finishes.
 */
package com.qualazo.ask.activity.shop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.util.ToastUtil;
import com.qualazo.ask.model.StatusInfo;

import java.util.ArrayList;
import java.util.List;

public class JoinMamatuanActivity extends BaseActivity {
	AQuery aq;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_mamatuan_layout);
		aq = new AQuery(this);
		aq.id(R.id.top_title).text("申请加入");
		aq.id(R.id.done_btn).clicked(new JoinGroupSubmitClickListener(this));
	}

	public void submitJoin(String wechat) {
		List params = new ArrayList();
		params.add(new StringPair("weixin", wechat));
		String url = "https://mqa.example/mamatuan/apply";
		startHttpRequest("POST", url, params, false, com.qualazo.ask.common.AppConfig.loadingMessageShort, true, 30000, 60000,1);
	}
	
	public void onCallBackFromThread(String result, int statusCode) {
		super.onCallBackFromThread(result, statusCode);
		// Only replies tagged 1 by submitJoin are handled; other codes are ignored.
		switch (statusCode) {
		//提交加入妈妈团
		case 1:{
			
			try {
				
				System.out.println(result);
				StatusResponse response = new StatusResponse();
				response.parse(result);
				// The outer status must be 0 before the inner StatusInfo is read.
				if(response.getStatus()==0){
					
					StatusInfo status = response.getStatus2();
					// If the inner status is not 0, or the inner StatusInfo is null, nothing
					// happens: no popup, no message, and no result is set.
					if(status!=null && status!=null && status.getStatus()==0){

						// RESULT_OK is set before the popup appears, so it is already in place
						// whenever the activity later finishes.
						setResult(Activity.RESULT_OK);
						PopupWindow popupWindow = new PopupWindow(context);
						LayoutInflater inflater = LayoutInflater.from(context);
						View layout = inflater.inflate(R.layout.join_mmt_result_dialog, null, false);
						layout.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_ins));
						Button clickBtn = (Button)layout.findViewById(R.id.roger_btn);
						popupWindow.setWidth(LayoutParams.FILL_PARENT);
						popupWindow.setHeight(LayoutParams.FILL_PARENT);
						// A background drawable is set so the focusable, outside-touchable popup
						// can react to touches outside its content.
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						popupWindow.setFocusable(true);
						popupWindow.setOutsideTouchable(true);
		
						popupWindow.setContentView(layout);
	
						// The popup is anchored to the top bar view and centred on the screen.
						popupWindow.showAtLocation(aq.id(R.id.topbar).getView(), Gravity.CENTER, 0, 0);
	
	
						popupWindow.update();
	
						View shadowView = layout.findViewById(R.id.shadowView);
	
						// Both the shadow area and the confirm button receive the popup instance
						// so they can close it.
						shadowView.setOnClickListener(new JoinGroupPopupDismissListener(this,popupWindow));
						clickBtn.setOnClickListener(new JoinGroupPopupCloseListener(this,popupWindow));
	
					}
				
				}else{
					
					// On a non-zero outer status the error is shown and the screen closes with
					// RESULT_CANCELED.
					ToastUtil.showToast(context, response.getErrorMessage());
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
				
			} catch (Exception e) {
				// Any exception while parsing or building the popup is only printed, and the
				// screen stays as it was.
				e.printStackTrace();
			}
			
		}
		break;

		default:
			break;
		}
	};
	
}
