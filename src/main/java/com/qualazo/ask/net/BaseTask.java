/*
 * Base for network tasks, holding a request, a URL and two timeouts of 5000 each; run does nothing
 * here. The response handlers call isSuccess on their owner task and, if it holds while a user is
 * set, call clearLoginInfo.
 */
package com.qualazo.ask.net;

import com.qualazo.ask.common.AppConfig;
import com.qualazo.ask.common.MyApplication;

import java.io.Serializable;

import org.a.a.a.b;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.simple.JSONObject;

public class BaseTask implements Serializable, Runnable{
	HttpUriRequest request = null;
	protected String url = null;
	protected int connectTimeout = 5000;
	protected int readTimeout = 5000;
	
	@Override
	public void run() {
	}
	
	public HttpUriRequest getRequest() {
		return request;
	}
	
    // true when the response JSON carries status 1001
    protected boolean isSuccess(String s){
    	boolean flag = false;
    	try {
			b parser = new b();
			JSONObject json = (JSONObject) parser.a(s);
			int status = 0;
			if(json.containsKey("status")){
				// The value goes through toString, so both {"status":1001} and {"status":"1001"}
				// count; a missing key keeps 0 and gives false, and any parse or cast failure is
				// caught and also gives false.
				status = Integer.parseInt(json.get("status").toString());
			}
			if(status == 1001){
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return flag;
    }
    
    protected void clearLoginInfo(){
    	if(MyApplication.prefs!=null){
			MyApplication.prefs.putString("user_info_id", null);
			MyApplication.prefs.putString("user_info_token", null);
			MyApplication.prefs.putString("user_info_expirationdate", null);
			MyApplication.prefs.putString("user_info_type", null);
			MyApplication.prefs.putString("user_info_vo", null);
			MyApplication.prefs.putBoolean("user_info_status", false);
			MyApplication.prefs.putString("user_info_name", null);
			MyApplication.prefs.putString("cookie", "");
			// Clearing currentUser makes the response handlers pass later results on without the
			// status check.
			AppConfig.currentUser = null;
		}
    }
}
