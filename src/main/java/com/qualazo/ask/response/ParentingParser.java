/*
 * Deserializes the res value of a response with Gson type tokens: if its text starts with "[" it
 * becomes parentingList, otherwise a single Parenting object; each result has its own getter.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Parenting;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class ParentingParser extends BaseResult {
	private Parenting parenting;
	private List<Parenting> parentingList;	
		
	public List<Parenting> getParentingList() {
		return parentingList;
	}

	public Parenting getParenting() {
		return parenting;
	}


	@Override
	protected void parseBody(JSONObject jsonObj) throws org.a.a.a.c {
		// A missing res prints as "null", takes the object branch, and is then skipped by
		// containsKey, leaving both fields unchanged.
		String firstStr=String.valueOf(jsonObj.get("res")).substring(0, 1);
		if ( firstStr.equals("[")) {
			if (jsonObj.containsKey("res")) {
				String jsonStr=jsonObj.get("res").toString();
				parentingList=JsonUtils.fromJson(new ParentingListToken(), jsonStr);					
			}			
		}else {
			if (jsonObj.containsKey("res")) {
				String jsonStr=jsonObj.get("res").toString();
				parenting=JsonUtils.fromJson(new ParentingToken(), jsonStr);
			}
		}
		
	}
}
