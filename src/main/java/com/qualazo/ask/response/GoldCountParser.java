/*
 * Reads the gold count out of a response object: parseBody hands a non-null object to parseStatus,
 * which copies status, errno and error into a fresh StatusInfo and takes count_gold from the
 * nested res object as a string.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.StatusInfo;

import org.json.simple.JSONObject;

public class GoldCountParser extends BaseResult {
	private StatusInfo status2;
	/**
	 * Stays "0" until a res object holding count_gold is parsed; a later response without that key
	 * keeps the earlier value.
	 */
	private String goldCount = "0";
	
	
	public String getGoldCount() {
		return goldCount;
	}

	protected void parseStatus(JSONObject jsonObj) {
		status2 = new StatusInfo();
		if (jsonObj != null) {
			if (jsonObj.containsKey("status")) {
				status2.setStatus_no(String.valueOf(jsonObj.get("status")));
			}
			if (jsonObj.containsKey("errno")) {
				status2.setErrno(String.valueOf(jsonObj.get("errno")));
			}
			if (jsonObj.containsKey("error")) {
				status2.setError(String.valueOf(jsonObj.get("error")));
			}
			if (jsonObj.containsKey("res")) {
				// res must be a JSON object for this cast to succeed.
				JSONObject resObj = (JSONObject) jsonObj.get("res");
				if (resObj != null) {
					if (resObj.containsKey("count_gold")) {
						goldCount = String.valueOf(resObj.get("count_gold"));
					}
				}
			}
		}
	}

	@Override
	protected void parseBody(JSONObject result) throws org.a.a.a.c {
		if ((result!=null)&&(!result.equals(""))) {
			parseStatus(result);
		}
		
	}
}
