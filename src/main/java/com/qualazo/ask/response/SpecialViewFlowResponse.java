package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialViewFlow;
import com.qualazo.ask.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class SpecialViewFlowResponse extends BaseResult{
	
	private List<SpecialViewFlow> viewFlows;
	private SpecialViewFlow viewFlow;

	public List<SpecialViewFlow> getViewFlows() {
		return viewFlows;
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		JSONObject jo = (JSONObject) jsonBody.get("res");
		if (!jo.containsKey("list")) {
			return;
		}
		// The first character of the list text decides the shape: "[" fills viewFlows as a list,
		// anything else fills viewFlow as one entry, which viewFlows then holds.
		String string = jo.get("list").toString();
		String succ = string.substring(0, 1);
		if(succ.equals("[")){
			if (jo.containsKey("list")) {
				viewFlows = (List) JsonUtils.fromJson(new SpecialViewFlowListType(this), string);
			} 
		}else{
			if(jo.containsKey("list")){
				viewFlow = (SpecialViewFlow) JsonUtils.fromJson(new SpecialViewFlowType(this), string);
				viewFlows = new ArrayList<SpecialViewFlow>();
				viewFlows.add(viewFlow);
			}
		}
	}
	
	
}
