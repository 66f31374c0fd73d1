package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialItemData;
import com.qualazo.ask.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class SpecialItemResponse extends BaseResult{

	private List<SpecialItemData> items;
	private SpecialItemData item;

	public List<SpecialItemData> getItems() {
		return items;
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		JSONObject jo = (JSONObject) jsonBody.get("res");
		if (!jo.containsKey("list")) {
			return;
		}
		// The first character of the list text decides the shape: "[" fills items as a list,
		// anything else fills item as a single entry, which items then holds.
		String string = jo.get("list").toString();
		String succ = string.substring(0, 1);
		if(succ.equals("[")){
			if (jo.containsKey("list")) {
				items = (List) JsonUtils.fromJson(new SpecialItemListType(this), string);
			} 
		}else{
			if(jo.containsKey("list")){
				item = (SpecialItemData) JsonUtils.fromJson(new SpecialItemType(this), string);
				items = new ArrayList<SpecialItemData>();
				items.add(item);
			}
		}
	}
	
	
}
