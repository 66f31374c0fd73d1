/*
 * Reads status fields from the top level of a response body, not from res, into one StatusInfo
 * that getStatus2 returns.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.StatusInfo;

import org.json.simple.JSONObject;

public class StatusResponse extends BaseResult{
	
	private StatusInfo status4;
	

	// 取数据
	public StatusInfo getStatus2() {
		return status4;
	}

	/**
	 * Each call replaces status4; the status key is stored through setStatus_no, and res, even
	 * when it is an object, is kept as its text through String.valueOf.
	 */
	protected void parseStatus(JSONObject obj) {
		status4 = new StatusInfo();
		if (obj != null) {
			if (obj.containsKey("status")) {
				status4.setStatus_no(String.valueOf(obj.get("status")));
			}
			if (obj.containsKey("errno")) {
				status4.setErrno(String.valueOf(obj.get("errno")));
			}
			if (obj.containsKey("error")) {
				status4.setError(String.valueOf(obj.get("error")));
			}
			if (obj.containsKey("res")) {
				status4.setRes(String.valueOf(obj.get("res")));
			}
			if (obj.containsKey("message")) {
				status4.setMessage(String.valueOf(obj.get("message")));
			}

		}
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		if (jsonBody != null && !jsonBody.equals("")) {
			parseStatus(jsonBody);
		} 
	}
	
	
}
