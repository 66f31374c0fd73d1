/*
 * Shows an answer screen, filling its title and body from the title and content intent extras and
 * wiring the return, share and back buttons to listener objects that are each given this activity.
 */
package com.qualazo.ask.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class ShowAnswerActivity extends BaseActivity {

	Activity activity;
	RelativeLayout mainLayout;
	private String title;

	String content;
	
	boolean enabled = true;
	// 微博分享的方法  
    public void shareToWeibo(String content, String content_pic){  
           
    	// The share text goes under the key "type" and the picture value under "content_pic", sent
    	// as a POST through the base class's startHttpRequest.
    	List<StringPair> params = new ArrayList<StringPair>();  
        params.add(new StringPair("type", content));
        params.add(new StringPair("content_pic", content_pic));
        startHttpRequest("POST", "http://mqa.example/test/Sharetoweibo", params, true, 
    		   			 AppConfig.loadingMessageShort, true, 30000, 60000, 1); 
    }  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_layout);
		activity=this;
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		final AQuery aq = new AQuery(this);
		
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		aq.id(R.id.btn1).clicked(new ReturnWithFlagOneListener(this));
		

		aq.id(R.id.btn2).clicked(new ReturnWithFlagTwoListener(this));


		// 标题
		aq.id(R.id.top_title).text(R.string.chakandaan);
		
		// The top bar shows a fixed string resource, while the question title from the intent goes
		// to title_tv.
		aq.id(R.id.title_tv).text(title);	
		
		aq.id(R.id.content_tv).text(content);

		// 分享按钮
		aq.id(R.id.btn_right).image(R.drawable.btn_top_share).clicked(new ShowAnswerShareDialogListener(this));

		// 返回按钮
		aq.id(R.id.btn_left).clicked(new CancelResultListener(this));

	}
	
	// 问题分享的点击回弹函数
	DialogFactory.ItemSelectListener		callback = new ShowAnswerShareCallback(this);

	

}
