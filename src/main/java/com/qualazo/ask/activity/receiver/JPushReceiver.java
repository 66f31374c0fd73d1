/*
 * Handles JPush broadcasts. Registration and custom-message actions are only logged. A received
 * notification stores its parsed payload in per-user preferences and broadcasts refresh intents.
 * An opened notification picks a target activity from the payload's type and ids, reports the open
 * to the server and starts that activity. parsePush turns the JSON extra into a Push for both
 * notification paths. sendRequest appends the shared source, imei and version parameters, then
 * hands a POST or GET task to the shared thread pool with this receiver as its callback.
 */
package com.qualazo.ask.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.qualazo.ask.activity.main.MainActivity;
import com.qualazo.ask.activity.main.SpeciallyDetailActivity;
import com.qualazo.ask.activity.main.qa.QuestionDetailActivity;
import com.qualazo.ask.activity.message.MessageActivity;
import com.qualazo.ask.activity.message.TalkActivity;
import com.qualazo.ask.activity.parenting.ParentingActivity;
import com.qualazo.ask.activity.parenting.ParentingDetailActivity;
import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.net.BaseTask;
import com.qualazo.ask.net.DefaultThreadPool;
import com.qualazo.ask.net.GetRequest;
import com.qualazo.ask.net.PostRequest;
import com.qualazo.ask.net.ThreadCallback;
import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.PreferenceHelper;
import com.qualazo.ask.model.Parenting;
import com.qualazo.ask.model.Push;
import com.qualazo.ask.model.Question;
import com.qualazo.ask.net.param.NetworkUtil;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.util.AppUtils;
import com.qualazo.ask.util.EventIds;
import com.qualazo.ask.util.Logger;
import com.qualazo.ask.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JPushReceiver  extends BroadcastReceiver implements ThreadCallback {
	 /**
	  * Tag for every Log.d call below, taken from the runtime class name.
	  */
	 private final String logTag = getClass().getSimpleName();
	 
	/**
	 * Deserializes a push extra through the Gson type token, and a null or empty string yields an
	 * empty Push. If parsing throws, the result stays null, which is why both callers check for
	 * null again.
	 */
	public static Push parsePush(String valueMap){
		Push push = null ;
		try {
			if(StringUtils.isNotEmpty(valueMap))
				push = (Push) JsonUtils.fromJson(new PushTypeToken(), valueMap);
			if(push == null){
				push = new Push();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return push;
	}
	/**
	 * Tells the server which notice the user opened. useCache is false, so sendRequest sends it
	 * without checking the network.
	 */
	public void reportNoticeOpen(Context context ,String notice_id){
		List<StringPair> params = new ArrayList<StringPair>();
		params.add(new StringPair("notice_id", notice_id));
		sendRequest(context, "POST", "http://api.example/default/notice_open", params, false, AppConfig.loadingMessageShort, true, 30000, 60000, -1);
	}
	 protected void sendRequest(Context context, String requestType, String apiUrl, List<StringPair> params, boolean useCache, String loadingMessage,
			 boolean showLoading, int connectTimeout, int readTimeout, int threadId) {
		// The request is skipped only when useCache is true and no network is available; with
		// useCache false it always goes out.
		if (!useCache ||NetworkUtil.isNetworkAvailable(context)) {
			// Appends the common parameters to the caller's own list, so the list holds them after
			// the call; imei is filled from AppConfig.channelId.
			if (null != params) {
				params.add(new StringPair("source", AppConfig.platform));
				params.add(new StringPair("imei", AppConfig.channelId));
				params.add(new StringPair("ver", AppUtils.getVersionName(context)));
			}

			Logger.log("requestUrl", apiUrl);
			for(int ii =0;ii< params.size();ii++){
				StringPair stringPair = params.get(ii);
				Logger.log("requestParameter", stringPair.getKey() + "=" + stringPair.getValue());
			}
				
			BaseTask dataTask;
			// Any requestType other than "POST", compared without case, falls back to a GET task.
			if ("POST".equalsIgnoreCase(requestType)) {
				dataTask = new PostRequest(context, this, apiUrl, params, useCache, loadingMessage, showLoading, connectTimeout, readTimeout, threadId);
			} else {
				dataTask = new GetRequest(context, this, apiUrl, params, useCache, loadingMessage, showLoading, connectTimeout, readTimeout, threadId);
			}
			// The task runs on the shared pool and reports back to this receiver through
			// ThreadCallback.
			DefaultThreadPool.getInstance().execute(dataTask);
		}
	}
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(logTag, "接收Registration Id : " + regId);
                        
        } else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(logTag, "接收UnRegistration Id : " + regId);
            
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                   
            Log.d(logTag, "接收到推送下来的通知的内容: " + bundle.getString(JPushInterface.EXTRA_ALERT));
            Log.d(logTag, "接收到推送下来的通知的ID: " + notifactionId);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The extra JSON carries the type, ids and user fields used below; a missing extra
            // gives an empty Push, so every type check simply fails.
            Push push = parsePush(extra);
            if(push == null){
            	push = new Push();
            }
            // The last push is saved per user in the "config" preferences. One with an article id
            // other than "0" goes to uid+"push_yuer_last_number", and every other push goes to
            // uid+"push_last_number". With no logged-in user nothing is saved. For example, uid 42
            // with article_id "7" writes key "42push_yuer_last_number".
            final PreferenceHelper preferenceHelper = new PreferenceHelper(context, "config");
            if(AppConfig.currentUser != null&&StringUtils.isNotEmpty(push.getArticle_id())&&!"0".equals(push.getArticle_id()))
        		preferenceHelper.putString(AppConfig.currentUser.getUid()+"push_yuer_last_number", JsonUtils.toJson(push));
        	else if(AppConfig.currentUser != null&&("notice_reply".equals(push.getType())||"notice_pm".equals(push.getType()))){
        		//回复消息
        		preferenceHelper.putString(AppConfig.currentUser.getUid()+"push_last_number", JsonUtils.toJson(push));

        	}else if(AppConfig.currentUser != null){
        		preferenceHelper.putString(AppConfig.currentUser.getUid()+"push_last_number", JsonUtils.toJson(push));

        	}
            // Only a private-message push (notice_pm) refreshes the talk screen, passing the
            // sender's user id as otherUid; notice_mass does nothing here.
            if(StringUtils.isNotEmpty(push.getType())){
            	if("notice_mass".equals(push.getType())){
            		
            	}else if("notice_pm".equals(push.getType())){
            		Intent intent_talk = new Intent(TalkActivity.TALK_REFRESH_ACTION);
    				intent_talk.putExtra("otherUid", push.getUser_id());
    				context.sendBroadcast(intent_talk);

            	}
            }
			// Every received notification, whatever its type, asks listeners of
			// main_refersh_filter to refresh.
			Intent intent_refresh = new Intent("main_refersh_filter");
			context.sendBroadcast(intent_refresh);

           
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(logTag, "用户点击打开了通知");
            Intent openIntent = new Intent();
           
            // Needed because the activity is started from a receiver's context rather than from an
            // activity.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
            // Collects the extras for the chosen screen; the two reply branches pass it empty.
            Bundle bundleI = new Bundle();
            String extraU = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Push push = parsePush(extraU);
            if(push == null){
            	push = new Push();
            }
	        // The type selects the screen. notice_reply and msg_reply_appr open the message list,
	        // notice_pm opens a chat with the sender, and notice_mass is resolved by its ids
	        // below. Any other or missing type opens the main screen.
	        if("notice_reply".equals(push.getType())){
	        	EventIds.logEvent(context,EventIds.pushNotificationEvent);
	        	
	        	openIntent.setClass(context, MessageActivity.class);

	        	openIntent.putExtras(bundleI);
	        	
	        }else if("msg_reply_appr".equals(push.getType())){
	        	
	        	openIntent.setClass(context, MessageActivity.class);
	        	openIntent.putExtras(bundleI);
	        }
	        else if("notice_pm".equals(push.getType())){
	        	EventIds.logEvent(context,EventIds.pushMessageEvent);
	        	
	        	
	        	bundleI.putString("uid", push.getUser_id());
	        	bundleI.putString("uname", push.getUname());
            	openIntent.setClass(context, TalkActivity.class);
            	openIntent.putExtras(bundleI);
	        }
	        else if("notice_mass".equals(push.getType())){
	        	// For notice_mass the first matching field wins, in this order: question id,
	        	// article id, numeric article type, goods flag "1", choice article id, and
	        	// otherwise home. A payload with question_id "12" and article_id "5" opens the
	        	// question, and an id of "0" counts as no id.
	        	if(StringUtils.isNotEmpty(push.getQuestion_id())&&!"0".equals(push.getQuestion_id())){
	        		EventIds.logEvent(context,EventIds.pushAskinfoEvent);
	        		openIntent.setClass(context, QuestionDetailActivity.class);
	        		
					// The detail screen receives only a Question holding the id, serialized to
					// JSON under "info".
					Question question = new Question();
					question.setQid(push.getQuestion_id());
					bundleI.putString("info", JsonUtils.toJson(question));
					openIntent.putExtras(bundleI);
	        	}
				else if(StringUtils.isNotEmpty(push.getArticle_id())&&!"0".equals(push.getArticle_id())){
					//孕育资讯
					EventIds.logEvent(context,EventIds.pushParentingInfoEvent);
	        		openIntent.setClass(context, ParentingDetailActivity.class);
					Parenting mParenting = new Parenting();
					mParenting.setId(push.getArticle_id());
					bundleI.putString("info", JsonUtils.toJson(mParenting));
					openIntent.putExtras(bundleI);
					// Also tells listeners of main_refersh_filter which article type to refresh.
					Intent intent_refresh = new Intent("main_refersh_filter");
					intent_refresh.putExtra("type", push.getArticle_type());
					context.sendBroadcast(intent_refresh);
					
				}
	        	else if(StringUtils.isNotEmpty(push.getArticle_type())&&StringUtils.isNumeric(push.getArticle_type())){
	        		//孕育资讯
			        	bundleI.putInt("type",Integer.parseInt(push.getArticle_type()));
						openIntent.setClass(context, ParentingActivity.class);
						openIntent.putExtras(bundleI);
						Intent intent_refresh = new Intent("main_refersh_filter");
						intent_refresh.putExtra("type", push.getArticle_type());
						context.sendBroadcast(intent_refresh);
	        	}
	        	else if(StringUtils.isNotEmpty(push.getGoodses())&&"1".equals(push.getGoodses())){
					//商品
				        	bundleI.putInt("selectTab",2);
			        		openIntent.setClass(context, MainActivity.class);
			        		openIntent.putExtras(bundleI);
	        	}else if(StringUtils.isNotEmpty(push.getChoice_article_id())&&!"0".equals(push.getChoice_article_id())){
					//专题
						bundleI.putString("id", push.getChoice_article_id());
	        		
	        			openIntent.putExtras(bundleI);
							openIntent.setClass(context, SpeciallyDetailActivity.class);
	        	}
	        	else{
	        		EventIds.logEvent(context,EventIds.pushHomeEvent);
	        		
	        		openIntent.setClass(context, MainActivity.class);
	        	}
			}else{
				openIntent.setClass(context, MainActivity.class);
			}
	        // The open is reported only when the payload has a notice id; the activity starts
	        // either way.
	        if(push != null&&push.getNotice_id()!=null){
	        	reportNoticeOpen(context, push.getNotice_id());
	        }
            context.startActivity(openIntent);
            
        } else {
        	Log.d(logTag, "Unhandled intent - " + intent.getAction());
        }
    }
	
	/**
	 * Responses to the open report are not read; both callback methods are empty.
	 */
	@Override
	public void onCallBackFromThread(String responseString, int threadId) {
		
	}

	@Override
	public void onCallbackFromThread(String value) {
		
	}
}
