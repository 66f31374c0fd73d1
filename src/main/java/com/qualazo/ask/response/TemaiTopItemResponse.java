package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiTopItem;
import com.qualazo.ask.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class TemaiTopItemResponse extends BaseResult{

	private List<TemaiTopItem> topItems;
	private TemaiTopItem topItem;
	private int offset = 0;
	

	// 取数据
	public List<TemaiTopItem> getTopItems() {
		return topItems;
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		// The first character of res decides the shape: "[" fills topItems as a list, anything
		// else fills topItem as a single object, which topItems then holds as a one-item list.
		String string = String.valueOf(jsonBody.get("res"));
		String succ = string.length() > 0 ? string.substring(0, 1) : "";
		if (succ.equals("[")) {
			if (jsonBody.containsKey("res")) {
				string = jsonBody.get("res").toString();
				topItems = (List) JsonUtils.fromJson(new TemaiTopItemListType(this), string);
			} 
		}else{
			if(jsonBody.containsKey("res")){	
				string = jsonBody.get("res").toString();
				topItem = (TemaiTopItem) JsonUtils.fromJson(new TemaiTopItemType(this), string);
				if (topItem != null) {
					topItems = new ArrayList<TemaiTopItem>();
					topItems.add(topItem);
				}
			}
		}
	}
}
