/*
 * Builds a list of MineItem records from the res array of a response. parseBody casts res to a
 * JSONArray and passes it to parseItems. parseItems replaces items with a new list and, for each
 * element, copies each present key into the matching setter as a string, including rcontent taken
 * from a nested preply object. An absent key leaves that field as a new MineItem has it.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.MineItem;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class MineItemListParser extends BaseResult {	
	private MineItem item;
	/**
	 * Null until a response with res is parsed; each parse replaces the list rather than appending
	 * to it.
	 */
	private List<MineItem> items;
			
	public List<MineItem> getItems() {
		return items;
	}
	

	protected void parseItems(JSONArray array) {
		items=new ArrayList<MineItem>();
		for(int i=0;i<array.size();i++){
			// A new MineItem per element keeps list entries independent; the item field ends up
			// holding only the last one built.
			item=new MineItem();
			JSONObject obj=(JSONObject) array.get(i);
			if(obj.containsKey("id")){
				// String.valueOf turns a number such as 42 into "42" and a JSON null into the text
				// "null".
				item.setId(String.valueOf(obj.get("id")));
			}
			if (obj.containsKey("title")) {
				item.setTitle(String.valueOf(obj.get("title")));
			}
			if (obj.containsKey("pic_url")) {
				item.setPic_url(String.valueOf(obj.get("pic_url")));
			}
			if (obj.containsKey("collect_count")) {
				item.setCollect_count(String.valueOf(obj.get("collect_count")));
			}
			if (obj.containsKey("tag_pic")) {
				item.setTag_pic(String.valueOf(obj.get("tag_pic")));
			}
			if (obj.containsKey("content")) {
				item.setContent(String.valueOf(obj.get("content")));
			}
			if (obj.containsKey("create_at")) {
				item.setCreate_at(String.valueOf(obj.get("create_at")));
			}
			if (obj.containsKey("reply_id")) {
				item.setReply_id(String.valueOf(obj.get("reply_id")));
			}
			if (obj.containsKey("rcontent")) {
				item.setRcontent(String.valueOf(obj.get("rcontent")));
			}
			if (obj.containsKey("question_id")) {
				item.setQuestion_id(String.valueOf(obj.get("question_id")));
			}
			if (obj.containsKey("qcontent")) {
				item.setQcontent(String.valueOf(obj.get("qcontent")));
			}
			if (obj.containsKey("count_reply")) {
				item.setCount_reply(String.valueOf(obj.get("count_reply")));
			}
			if (obj.containsKey("has_img")) {
				item.setHas_img(String.valueOf(obj.get("has_img")));
			}
			if (obj.containsKey("preply")) {
				// preply must be a JSON object here; only its rcontent is copied, into
				// preply_rcontent.
				JSONObject p=(JSONObject) obj.get("preply");
				if (p.containsKey("rcontent")) {
					item.setPreply_rcontent(String.valueOf(p.get("rcontent")));
				}				
			}
			
			items.add(item);
		}
		
	}
	@Override
	protected void parseBody(JSONObject jsonObj) throws org.a.a.a.c {
		if (jsonObj.containsKey("res")) {
			JSONArray array=(JSONArray) jsonObj.get("res");
			parseItems(array);
		}
	}
}
