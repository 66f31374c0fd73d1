/*
 * Shows the user's quiz home screen. Each resume posts a begin request, and its reply picks either
 * the stats layout or the first-time layout, rebinds all views and fills in level, gold, rank and
 * accuracy. The start button checks server flags before opening TestDetailActivity and sets
 * needBegin, so the next begin reply also fetches today's score and shows it in a dialog. The
 * sound toggle is saved under test_sound, the same key the detail screen reads. When
 * AppConfig.isForeground is true on resume, it is cleared and a share callback is reported.
 */
package com.qualazo.ask.activity.test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.StatusResponse;
import com.qualazo.ask.response.TestInfoResponse;
import com.qualazo.ask.util.DialogFactory;
import com.qualazo.ask.util.ImageFileUtil;
import com.qualazo.ask.util.StringUtils;
import com.qualazo.ask.wxapi.WeChatShareHelper;
import com.qualazo.ask.model.TestInfo;

import java.util.ArrayList;
import java.util.List;

public class TestHomeActivity extends BaseActivity {
	
	//头部信息
	private TextView levelView;
	private TextView goldView;
	private TextView rankView;
	private TextView correctView;
	private TextView correctRateView;
	private TextView numberView;
	private Button startButton;
	private ImageView soundButton;
	private ImageView avatarView;
	private TextView shareView;
	private AQuery aQuery;
	
	/** 全局数据、信息**/
	private boolean firstLaunch = false;
	private boolean soundEnabled = true;
	/**
	 * Set when the detail screen is opened; the next begin reply clears it and requests today's
	 * score.
	 */
	private boolean needBegin = false;
	private TestInfo testInfo;
	private TestInfo todayInfo;
	private final int TYPE_BEGIN = 0;
	private final int TYPE_SHARE = 1;
	private final int TYPE_TODAY = 2;
	/**
	 * Only the first begin request shows the loading indicator; refreshes on later resumes run
	 * without it.
	 */
	private boolean firstRequest = true;
	/**
	 * Holds the last avatar URL loaded, so the image is reloaded only when the URL changes.
	 */
	private String lastAvatar = "";
	/**
	 * -1 before any reply, 1 for the first-time layout, 2 for the stats layout; setContentView
	 * runs only when this changes, so refreshes do not reinflate views.
	 */
	private int pageState = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_home);
		aQuery=new AQuery(this);
		aQuery.id(R.id.btn_right).image(R.drawable.btn_right_phb_selector);
		// Cleared at creation so onResume does not report a share from a stale value.
		AppConfig.isForeground = false;
		//init data
		firstLaunch = preferencesUtils.getBoolean("test_frist", true);
		soundEnabled = preferencesUtils.getBoolean("test_sound", true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshBegin();
		//测试分享回调
		if(AppConfig.isForeground ){
			AppConfig.isForeground = false;
			reportShareCallback("weixin_timeline", "home");
		}
	}
	
	public void refreshBegin(){
		requestBegin(firstRequest);
		firstRequest = false;
	}
	
	public void requestBegin(boolean showLoading){
		List<StringPair> nvps = new ArrayList<StringPair>();
		this.startHttpRequest("POST", "http://mqa.app.example/test/begin", nvps, showLoading, AppConfig.loadingMessageShort, true, 30000, 60000, TYPE_BEGIN);
    }
	
	public void requestToday(){
		List<StringPair> nvps = new ArrayList<StringPair>();
		this.startHttpRequest("POST", "http://mqa.app.example/test/today", nvps, true, AppConfig.loadingMessageShort, true, 30000, 60000, TYPE_TODAY);
	}
	
	public void shareToWeibo(String type) {
		List<StringPair> nvps = new ArrayList<StringPair>();
		nvps.add(new StringPair("type", type));
		this.startHttpRequest("POST", "http://mqa.app.example/test/Sharetoweibo", nvps, true, AppConfig.loadingMessageShort, true, 30000, 60000, TYPE_SHARE);
	}
	
	public void reportShareCallback(String type, String position) {
		List<StringPair> nvps = new ArrayList<StringPair>();
		nvps.add(new StringPair("type", type));
		nvps.add(new StringPair("position", position));
		// Uses TYPE_SHARE as well, so its reply is shown the same way as a share reply.
		this.startHttpRequest("POST", "http://mqa.app.example/test/sharecallback", nvps, true, AppConfig.loadingMessageShort, true, 30000, 60000, TYPE_SHARE);
	}
	
	
	public void initViews(){
		if(this.testInfo == null){
			// With no info, the activity broadcasts select=3 to that filter and finishes.
			Intent intent = new Intent("reback_window_refersh_filter");
			intent.putExtra("select", 3);
	        this.sendBroadcast(intent);
	        finish();
		}else{
			// Any non-empty right count, accuracy or ranking picks the stats layout; if all are
			// empty, the first-time layout is used and the explanation dialog may appear.
			if(testInfo.getTest_info() != null && (
					!StringUtils.isEmpty(testInfo.getTest_info().getRight_num())
					|| !StringUtils.isEmpty(testInfo.getTest_info().getAccuracy())
					|| !StringUtils.isEmpty(testInfo.getTest_info().getRanking()))){
				if(pageState != 2){
					// onCreate already set this layout, but pageState is still -1, so the first
					// stats reply inflates it again.
					this.setContentView(R.layout.test_home);
				}
				pageState = 2;
			}else{
				if(firstLaunch){
					firstLaunch = false;
					// Saved at once so the dialog appears only once across launches.
					preferencesUtils.putBoolean("test_frist", false);
					DialogFactory.createExplanationDialog(context, this.testInfo.getTip(), tipListener).show();
				}
				if(pageState != 1){
					this.setContentView(R.layout.test_first);
				}
				pageState = 1;
			}
			// Every view reference is looked up again and its listener rebound, because
			// setContentView may have replaced the views; renderInfo checks rankView for null,
			// since the first-time layout may lack the stats views.
			aQuery.id(R.id.top_title).text(R.string.test_title);
			aQuery.id(R.id.btn_right).image(R.drawable.btn_right_phb_selector).clicked(new StartTopActivityListener(TestHomeActivity.this));
			aQuery.id(R.id.btn_left).clicked(new BackClickListener(TestHomeActivity.this));
			levelView = (TextView) this.findViewById(R.id.user_lv);
			goldView = (TextView) this.findViewById(R.id.user_gold);
			rankView = (TextView) this.findViewById(R.id.test_top_no);
			correctView = (TextView) this.findViewById(R.id.test_top_correct);
			correctRateView = (TextView) this.findViewById(R.id.test_top_correct_rate);
			numberView = (TextView) this.findViewById(R.id.test_number);
			startButton = (Button) this.findViewById(R.id.btn_start_test);
			soundButton = (ImageView) this.findViewById(R.id.test_sound);
			avatarView = (ImageView) this.findViewById(R.id.user_icon);
			shareView = (TextView) this.findViewById(R.id.test_share);
			if(soundEnabled){
				soundButton.setBackgroundResource(R.drawable.cp_sound_open);
			}else{
				soundButton.setBackgroundResource(R.drawable.cp_sound_close);
			}
		}
	}
	
	public void bindListeners(){
		startButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}
	
	public void renderInfo(){
		if(testInfo != null){
			// For example level 3 with 5 of 10 gives "3(5/10)".
			levelView.setText(testInfo.getLv()+"("+testInfo.getCur_num()+"/"+testInfo.getLv_num()+")");
			goldView.setText(testInfo.getCount_gold());
			if(testInfo.getTest_info() != null && rankView != null){
				rankView.setText(testInfo.getTest_info().getRanking());
				correctView.setText(testInfo.getTest_info().getRight_num()+"题");
				correctRateView.setText(testInfo.getTest_info().getAccuracy());
				numberView.setText("X "+testInfo.getDate_num());
			}
			// is_share "0" shows the share link; any other value hides it but keeps its space with
			// INVISIBLE.
			if("0".equals(testInfo.getIs_share())){
				shareView.setVisibility(View.VISIBLE);
				shareView.setOnClickListener(this);
			}else{
				shareView.setVisibility(View.INVISIBLE);
			}
			shareView.setTextColor(Color.RED);
			//显示动态的头像
			int iconSize = this.getResources().getDimensionPixelSize(R.dimen.dp_40);
			if(!lastAvatar.equals(testInfo.getAvatar())){
				lastAvatar = testInfo.getAvatar();
				ImageFileUtil.loadImageAsync(R.color.translucent_bg, context, testInfo.getAvatar(), avatarView, handler, iconSize, iconSize, true);
			}
		}
	}
	
	private DialogFactory.ItemSelectListener tipListener = new HomeLoginCallback(TestHomeActivity.this);
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		System.out.println("------arg0:"+arg0);
		System.out.println("------arg1:"+arg1);
		super.onActivityResult(arg0, arg1, arg2);
		
		//根据返回参数自动进入答题界面
		if(arg0 == 1001 && arg1 == 1001){
			onClick(startButton);
		}
	}
	
	@Override
	public void onCallBackFromThread(String response, int reqType) {
		super.onCallBackFromThread(response, reqType);
		try {
			if (StringUtils.isNotEmpty(response)) {
				switch (reqType) {
				case TYPE_BEGIN:
					TestInfoResponse testInfoResponse = new TestInfoResponse();
					// Parsed with true, while the today reply uses false.
					testInfoResponse.parseChecked(response, true);
					testInfo = testInfoResponse.getInfo();
					initViews();
					bindListeners();
					renderInfo();
					// needBegin is cleared before requesting, so each visit to the detail screen
					// fetches today's score once.
					if(needBegin){
						needBegin = false;
						requestToday();
					}
					break;
				case TYPE_TODAY:
					TestInfoResponse todayResponse = new TestInfoResponse();
					todayResponse.parseChecked(response, false);
					this.todayInfo = todayResponse.getInfo();
					if(todayInfo != null){
						DialogFactory.createTestScoreDialog(context, todayInfo, null).show();
					}
					break;
				case TYPE_SHARE:
					StatusResponse shareResp = new StatusResponse();
					shareResp.parseChecked(response, true);
					if(shareResp.getStatus2() != null){
						showToast(shareResp.getStatus2().getRes());
					}
					break;
				}
			}
		} catch (Exception e) {
			// Failures are only printed, so a bad reply leaves the screen as it was.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_test:
			if(testInfo != null){
				// Checks run in order: is_have "0" shows the have tip, then date_num "0" shows the
				// number tip, then is_begin "1" opens the test and "0" reports too little gold;
				// any other is_begin value does nothing.
				if("0".equals(testInfo.getIs_have())){
					showToast(testInfo.getHave_tip());
				}else if("0".equals(testInfo.getDate_num())){
					showToast(testInfo.getNum_tip());
				}else{
					if("1".equals(testInfo.getIs_begin())){
						needBegin = true;
						this.showActivity(context, TestDetailActivity.class);
					}else if("0".equals(testInfo.getIs_begin())){
						showToast(getString(R.string.test_no_gold));
					}
				}
			}else{
				// Without info, the tap re-requests begin without a loading indicator.
				showToast("数据异常，正在重新请求..");
				refreshBegin();
			}
			break;
		case R.id.btn_right:
			startActivityForResult(new Intent(context, TestTopActivity.class), 1001);
			break;
		case R.id.test_sound:
			// The new state is saved at once so the detail screen reads it.
			soundEnabled = !soundEnabled;
			preferencesUtils.putBoolean("test_sound", soundEnabled);
			if(soundEnabled){
				soundButton.setBackgroundResource(R.drawable.cp_sound_open);
			}else{
				soundButton.setBackgroundResource(R.drawable.cp_sound_close);
			}
			break;
		case R.id.test_share:{
			//分享
			String title = getString(R.string.official_website);
			// Shares fixed text through the WeChat helper with the official website string as
			// title.
			WeChatShareHelper.getInstance(context).share(title, "我正在参加“辣妈考场”，与全国妈妈一起PK育儿知识", "口袋育儿", true);
		}
			break;
		case R.id.btn_left:
			onBack();
			break;
		}
		//播放音效
		if(soundEnabled){
			// The click sound plays for every handled click except the back button.
			if(v.getId() != R.id.btn_left){
				AppConfig.soundPlayer.playSound(1, 0);
			}
		}
	}
}
