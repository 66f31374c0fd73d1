/*
 * Maps the res part of a response to Pm objects. If res prints as an array, parseBody runs
 * parseStatus on each non-null element and collects the results in a new pms list. Otherwise res
 * is parsed as one object into the pm field. parseStatus copies each present key as a string,
 * except is_member, which is parsed as an int.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Pm;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PmParser extends BaseResult {
	private Pm pm;
	private List<Pm> pms;
	
	public List<Pm> getPms() {
		return pms;
	}

	protected void parseStatus(JSONObject jsonObj){
		pm=new Pm();
		if (jsonObj != null) {
			if (jsonObj.containsKey("pm_id_last")) {
				pm.setPm_id_last(String.valueOf(jsonObj.get("pm_id_last")));
			}
			if (jsonObj.containsKey("user_id")) {
				pm.setUser_id(String.valueOf(jsonObj.get("user_id")));
			}
			if (jsonObj.containsKey("uname")) {
				pm.setUname(String.valueOf(jsonObj.get("uname")));
			}
			if (jsonObj.containsKey("avatar")) {
				pm.setAvatar(String.valueOf(jsonObj.get("avatar")));
			}
			if (jsonObj.containsKey("baby_age")) {
				pm.setBaby_age(String.valueOf(jsonObj.get("baby_age")));
			}
			if (jsonObj.containsKey("mcontent")) {
				pm.setMcontent(String.valueOf(jsonObj.get("mcontent")));
			}		
			if (jsonObj.containsKey("count_unread")) {
				pm.setCount_unread(String.valueOf(jsonObj.get("count_unread")));
			}
			if (jsonObj.containsKey("create_at")) {
				pm.setCreate_at(String.valueOf(jsonObj.get("create_at")));
			}	
			if (jsonObj.containsKey("is_member")) {
				// The text of is_member must be an integer such as 0 or 1; anything else makes
				// Integer.parseInt throw NumberFormatException.
				pm.setIs_member(Integer.parseInt(jsonObj.get("is_member").toString()));
			}	
		}
	}
	
	@Override
	protected void parseBody(JSONObject jsonObj) throws org.a.a.a.c {
		if (String.valueOf(jsonObj.get("res")).substring(0, 1).equals("[")) {// res 为数组
			// pms is rebuilt on each array parse; a single-object response leaves it unchanged.
			pms = new ArrayList<Pm>();
			JSONArray jsonArr = (JSONArray) jsonObj.get("res");
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jsonObj2 = (JSONObject) jsonArr.get(i);
				if (jsonObj2 != null) {
					parseStatus(jsonObj2);
					// pm is replaced by every parseStatus call, so it is added here before the
					// next element is parsed.
					pms.add(pm);
				}
			}
		} else {// res 为单个对象
			JSONObject fobj = (JSONObject) jsonObj.get("res");
			if (fobj != null) {
				parseStatus(fobj);
			}
		}

		
	}
}
