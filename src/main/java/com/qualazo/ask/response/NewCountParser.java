/*
 * Reads two counters from a response. parseBody passes a non-null object to parseStatus, which
 * records status, errno and error in a fresh StatusInfo. It also copies count_new and total_count
 * from the nested res object as strings. Each counter keeps its last value, "0" at first, when its
 * key is absent.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.StatusInfo;

import org.json.simple.JSONObject;

public class NewCountParser extends BaseResult {
	private StatusInfo status3;
	private String countNew = "0";
	private String totalCount = "0";

	public String getCountNew() {
		return countNew;
	}

	protected void parseStatus(JSONObject jsonObj) {
		status3 = new StatusInfo();
		if (jsonObj != null) {
			if (jsonObj.containsKey("status")) {
				status3.setStatus_no(String.valueOf(jsonObj.get("status")));
			}
			if (jsonObj.containsKey("errno")) {
				status3.setErrno(String.valueOf(jsonObj.get("errno")));
			}
			if (jsonObj.containsKey("error")) {
				status3.setError(String.valueOf(jsonObj.get("error")));
			}
			if (jsonObj.containsKey("res")) {
				// res must be a JSON object for this cast; a res of another type, such as an
				// array, throws ClassCastException.
				JSONObject resObj = (JSONObject) jsonObj.get("res");
				if (resObj != null) {
					if (resObj.containsKey("count_new")) {
						countNew = String.valueOf(resObj.get("count_new"));
					}
					if (resObj != null) {
						if (resObj.containsKey("total_count")) {
							totalCount = String.valueOf(resObj.get("total_count"));
						}
					}
				}
			}
		}
	}

	@Override
	protected void parseBody(JSONObject result) throws org.a.a.a.c {
		if ((result != null) && (!result.equals(""))) {
			parseStatus(result);
		}

	}

	public String getTotalCount() {
		return totalCount;
	}
}
