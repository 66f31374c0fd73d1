/*
 * Maps res through JsonUtils into TemaiItem data, choosing the shape from its first character: "["
 * fills items for getItems, anything else fills the single item for getItem; the field not chosen
 * keeps its prior value.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.TemaiItem;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class TemaiItemResponse extends BaseResult{
	
	private List<TemaiItem> items;
	private TemaiItem item;
	private int offset = 0;
	

	// 取数据
	public TemaiItem getItem() {
		return item;
	}

	public List<TemaiItem> getItems() {
		return items;
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		String string = String.valueOf(jsonBody.get("res"));
		// A missing res reads as "null" and ends in the else branch without touching item.
		String succ = string.length() > 0 ? string.substring(0, 1) : "";
		if (succ.equals("[")) {
			if (jsonBody.containsKey("res")) {
				string = jsonBody.get("res").toString();
				items = (List) JsonUtils.fromJson(new TemaiItemListType(this), string);
			} 
		}else{
			if(jsonBody.containsKey("res")){
				string = jsonBody.get("res").toString();
				item = (TemaiItem) JsonUtils.fromJson(new TemaiItemType(this), string);
			}
		}
	}
}
