/*
 * Shows the group's description and application state. onCreate wires the title and back button,
 * then calls loadStatus. Its reply, tagged 1, is parsed into a MamatuanInfo, which fills the
 * content text, stores the details URL on the details button and sets up the apply button. When a
 * child activity returns RESULT_OK, the status is fetched again, so the button reflects a new
 * application.
 */
package com.qualazo.ask.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.model.MamatuanInfo;
import com.qualazo.ask.response.MamatuanParser;

import java.util.ArrayList;
import java.util.List;

public class MamatuanActivity extends BaseActivity{
	private AQuery aq;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mamatuan_layout);
		aq = new AQuery(this);
		aq.id(R.id.top_title).text("示例妈妈团");
		aq.id(R.id.btn_left).clicked(new GroupBuyBackClickListener(this));
		loadStatus();
	}
	
	
	
	public void loadStatus() {
		List loadParams = new ArrayList();
		String loadUrl = "https://mqa.example/mamatuan/status";
		startHttpRequest("POST", loadUrl, loadParams, true, com.qualazo.ask.common.AppConfig.loadingMessageShort, true, 30000, 60000,1);
	}

	
	/**
	 * Only resultCode matters here: any child returning RESULT_OK, whatever the requestCode,
	 * triggers a reload.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:{
			loadStatus();
		 }
		 break;
		default:
			break;
		}
	}
	
	public void onCallBackFromThread(String result, int statusCode) {
		super.onCallBackFromThread(result, statusCode);
		switch (statusCode) {
		case 1:{
			
			try {
				MamatuanParser parser = new MamatuanParser();
				parser.parse(result);
				MamatuanInfo info=parser.getMamatuan();
				// A null MamatuanInfo leaves the screen untouched.
				if(info!=null){
					aq.id(R.id.content_tv).text(info.getContent());
					String url = info.getUrl();
					// The URL is kept as a view tag under R.id.list_todo, so the click listener
					// can read it from the view.
					aq.id(R.id.details_btn_tv).tag(R.id.list_todo,url).clicked(new GroupBuyItemClickListener(this));
					String status = info.getStatus();
					// Status "1" disables the button and shows it as already applied; null or any
					// other value enables it with a join listener.
					if(status!=null && status.equals("1")){
						
						
						aq.id(R.id.done_btn).enabled(false).text("已申请").background(R.drawable.unable_btn_bg);
						
					}else{
						aq.id(R.id.done_btn).enabled(true).text("申请加入")
						.background(R.drawable.btn_exit_selector).clicked(new GroupBuyJoinClickListener(this));
					
					}
				}
			} catch (org.a.a.a.c e) {
				// A parse exception is only printed; the views keep their previous content.
				e.printStackTrace();
			}
			
			
		}
		break;

		default:
			break;
		}
	};
	

}
