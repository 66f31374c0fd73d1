/*
 * Final guide screen. Creating it clears the first-install flag, and it shows two checkboxes for
 * following and sharing. savePreferences stores their states, and submitGuideInfo posts the
 * follow, share and source values to the start endpoint with request type 1. The go-home button is
 * handled by LastGuideClickListener.
 */
package com.qualazo.ask.activity.main;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;

import java.util.ArrayList;
import java.util.List;

public class LastGuideActivity extends BaseActivity {
	/**自动关注微博*/
	private CheckBox autoFollowBox;
	/**同步分享到微博*/
	private CheckBox autoShareBox;
	
	/**
	 * 保存偏好设置
	 */
	public void savePreferences(){
		// The follow box is stored under "weibo_auto_sync" and the share box under
		// "weibo_pay_sync".
		preferencesUtils.putBoolean("weibo_auto_sync", autoFollowBox.isChecked());
		preferencesUtils.putBoolean("weibo_pay_sync", autoShareBox.isChecked());
	}
	
	public void submitGuideInfo(String is_follow,String is_share,String source){
        List<StringPair> dataList = new ArrayList<StringPair>() ;
        dataList.add(new StringPair("is_follow",is_follow));
		dataList.add(new StringPair("is_share",is_share));
		dataList.add(new StringPair("source",source));
		startHttpRequest("POST", "http://mqa.askapp.example/account/start_do", dataList, false, AppConfig.loadingMessageShort, false, 30000, 60000, 1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_last);
		// Cleared as soon as this screen is created, before the user presses any button.
		preferencesUtils.putBoolean("is_first_install", false);
        autoFollowBox = (CheckBox) findViewById(R.id.auto_follow_weibo);
        autoShareBox = (CheckBox) findViewById(R.id.auto_share_weibo);
        ((Button) findViewById(R.id.go_home)).setOnClickListener(new LastGuideClickListener(this));
	}
}
