/*
 * Promotion tab. When its view is created, it wires the share button and posts a request for
 * promotion info with flag 1. The reply fills the rule title, rule content and invite code labels
 * and keeps the share URL; a non-zero status shows the server's error instead. The three share
 * methods pass text, content and URL to the hosting BaseActivity's share helpers.
 */
package com.qualazo.ask.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.qualazo.ask.R;
import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.activity.base.BaseFragment;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.model.PopularizeInfo;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.response.PopularizeResult;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TuiguangFragment extends BaseFragment{
	AQuery query;
	PopularizeInfo info;
	/**
	 * Null until a successful info reply arrives.
	 */
	String shareUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		System.out.println("onCreateView");
		View rootView = inflater.inflate(R.layout.popularize_layout, container, false);
		// Set before the request is posted, because both the binding and the reply handler write
		// through it.
		query = new AQuery(rootView);
		bindEvents(rootView);
		createDisplayOptions();
		return rootView;
	}
	
	private void bindEvents(View rootView) {
		query.id(R.id.share_btn).clicked(new TuiguangShareClickListener(this));
	}

	public void createDisplayOptions() {
		// Flag 1 here matches case 1 in onCallBackFromThread.
		requestDataNoFile("POST", "http://mqa.example/popularize/info", new ArrayList<StringPair>(), true, AppConfig.loadingMessageShort, true, 30*1000, 60*1000, 1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("onAttach");
	}

	@Override
	public void onCallBackFromThread(String message, int resultFlags) {
		super.onCallBackFromThread(message, resultFlags);
		switch (resultFlags) {
		case 1:{
			try {
				PopularizeResult response = new PopularizeResult();
				response.parse(message);
				
				info = response.getPopularizeInfo();
				// Status is checked before info, so an error reply never updates the labels.
				if (response.getStatus() != 0) {
					showToast(response.getErrorMessage());
				} else if (info != null) {
					query.id(R.id.title_tv).text(info.getRule_title());
					query.id(R.id.content_tv).text(info.getRule_content());
					query.id(R.id.invite_code_tv).text(info.getInvite_code());
					shareUrl = info.getShare_url();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** Shares the invite link to WeChat: to a chat when toSession is true, else to the moments timeline. */
	void shareToWeixin(String url, String text, String content, boolean toSession) {
		// getActivity() is null while the fragment is detached, in which case nothing is shared;
		// the host must be a BaseActivity for the cast to succeed.
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			activity.addWXPlatform(content, text, url, toSession);
		}
	}

	/** Shares the invite link to Qzone. */
	void shareToQzone(String url, String text, String content) {
		// Skips sharing while detached, as above.
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			activity.shareToQzone(content, text, url, null);
		}
	}

	/** Shares the invite link to QQ. QqShare handles QQ's answer, so the listener (none is given) is not used. */
	void shareWithListener(String url, String text, String content, IUiListener listener) {
		// Skips sharing while detached, as above.
		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			activity.shareToQQ(content, text, url);
		}
	}
	
}
