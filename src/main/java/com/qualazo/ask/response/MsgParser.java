/*
 * Maps the res part of a response to Msg objects. parseBody checks whether res prints as a JSON
 * array. For an array it calls parseStatus on each non-null element and collects the results in
 * lst; otherwise it parses res as one object. parseStatus writes into the shared msg field, so
 * each call replaces what the previous call built.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Msg;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class MsgParser extends BaseResult {
	/**
	 * Holds the Msg from the latest parseStatus call: the last element after an array parse, the
	 * only result after an object parse.
	 */
	private Msg msg;
	private List<Msg> lst;

	protected void parseStatus(JSONObject obj) {
		msg = new Msg();
		if (obj != null) {
			if ((obj.containsKey("msg_id"))) {
				msg.setMsg_id(String.valueOf(obj.get("msg_id")));
			}
			if (obj.containsKey("object_type")) {
				msg.setObject_type(String.valueOf(obj.get("object_type")));
			}
			if (obj.containsKey("user_id")) {
				msg.setUser_id(String.valueOf(obj.get("user_id")));
			}
			if (obj.containsKey("is_star")) {
				msg.setIs_star(String.valueOf(obj.get("is_star")));
			}
			if (obj.containsKey("user_name")) {
				msg.setUser_name(String.valueOf(obj.get("user_name")));
			}
			if (obj.containsKey("user_avatar")) {
				msg.setUser_avatar(String.valueOf(obj.get("user_avatar")));
			}
			if (obj.containsKey("reply_id")) {
				msg.setReply_id(String.valueOf(obj.get("reply_id")));
			}
			if (obj.containsKey("rcontent")) {
				msg.setRcontent(String.valueOf(obj.get("rcontent")));
			}
			if (obj.containsKey("create_at")) {
				msg.setCreate_at(String.valueOf(obj.get("create_at")));
			}

			if (obj.containsKey("question_id")) {
				msg.setQuestion_id(String.valueOf(obj.get("question_id")));
			}
			if (obj.containsKey("ocontent")) {
				msg.setOcontent(String.valueOf(obj.get("ocontent")));
			}
			if (obj.containsKey("is_member")) {
				// is_member is the one numeric field: text such as "1" gives 1, while non-integer
				// text makes Integer.parseInt throw NumberFormatException.
				msg.setIs_member(Integer.parseInt(obj.get("is_member").toString()));
			}
			if (obj.containsKey("experience_id")) {
				msg.setExperience_id(String.valueOf(obj.get("experience_id")));
			}
			if (obj.containsKey("bbs_id")) {
				msg.setBbs_id(String.valueOf(obj.get("bbs_id")));
			}
		}

	}

	@Override
	protected void parseBody(JSONObject result) throws org.a.a.a.c {
		if (String.valueOf(result.get("res")).substring(0, 1).equals("[")) {// res 为数组
			// lst is rebuilt on each array parse; a single-object response leaves it as it was.
			lst = new ArrayList<Msg>();
			JSONArray jsonArr = (JSONArray) result.get("res");
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jsonObj2 = (JSONObject) jsonArr.get(i);
				if (jsonObj2 != null) {
					parseStatus(jsonObj2);
					// Adding right after parseStatus matters, because the next call replaces msg
					// with a new object.
					lst.add(msg);
				}
			}
		} else {// res 为单个对象
			JSONObject jsonObj = (JSONObject) result.get("res");
			if (jsonObj != null) {
				parseStatus(jsonObj);
			}
		}
	}

	public List<Msg> getLst() {
		return lst;
	}
}
