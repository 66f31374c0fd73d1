/*
 * Maps the res part of a response to ParentingReply objects. parseBody uses the first character of
 * res's text to choose between an array, whose non-null elements are collected into a new replies
 * list, and a single object. parseStatus copies the reply's own keys as strings. When a non-empty
 * parent object is present, it builds a second ParentingReply from the same keys and attaches it
 * with setParent. Only one level is read: the parent's own parent key is not looked at.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.ParentingReply;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ParentingReplyParser extends BaseResult {
	/**
	 * Holds the reply built by the latest parseStatus call, so parseBody adds it to replies before
	 * parsing the next element.
	 */
	private ParentingReply reply;
	private List<ParentingReply> replies;
		
	public List<ParentingReply> getReplies() {
		return replies;
	}

	protected void parseStatus(JSONObject jsonObj){
		reply=new ParentingReply();
		if (jsonObj != null) {
			if (jsonObj.containsKey("comment_id")) {
				reply.setComment_id(String.valueOf(jsonObj.get("comment_id")));
			}
			if (jsonObj.containsKey("user_id")) {
				reply.setUser_id(String.valueOf(jsonObj.get("user_id")));
			}
			if (jsonObj.containsKey("is_self")) {
				reply.setIs_self(String.valueOf(jsonObj.get("is_self")));
			}
			if (jsonObj.containsKey("is_star")) {
				reply.setIs_star(String.valueOf(jsonObj.get("is_star")));
			}
			if (jsonObj.containsKey("user_name")) {
				reply.setUser_name(String.valueOf(jsonObj.get("user_name")));
			}
			if (jsonObj.containsKey("user_avatar")) {
				reply.setUser_avatar(String.valueOf(jsonObj.get("user_avatar")));
			}
			if (jsonObj.containsKey("baby_age")) {
				reply.setBaby_age(String.valueOf(jsonObj.get("baby_age")));
			}						
			if (jsonObj.containsKey("create_at")) {
				reply.setCreate_at(String.valueOf(jsonObj.get("create_at")));
			}
			if (jsonObj.containsKey("ccontent")) {
				reply.setCcontent(String.valueOf(jsonObj.get("ccontent")));
			}
			if (jsonObj.containsKey("parent")) {
				// An empty array prints as "[]" and is skipped here along with empty text, since
				// only an object can be cast to JSONObject below; a JSON null prints as "null",
				// passes this test, and is caught by the null check instead.
				String tmpreply=String.valueOf(jsonObj.get("parent"));
				if ((!tmpreply.equals("[]"))&&(!tmpreply.equals(""))) {
					JSONObject ballObj2 = (JSONObject) jsonObj.get("parent");			
					if (ballObj2!=null) {
						// The parent gets the same nine fields as the reply, read from the nested
						// object.
						ParentingReply  pReply=new ParentingReply();
						if (ballObj2.containsKey("comment_id")) {
							pReply.setComment_id(String.valueOf(ballObj2.get("comment_id")));
						}
						if (ballObj2.containsKey("user_id")) {
							pReply.setUser_id(String.valueOf(ballObj2.get("user_id")));
						}
						if (ballObj2.containsKey("is_self")) {
							pReply.setIs_self(String.valueOf(ballObj2.get("is_self")));
						}
						if (ballObj2.containsKey("is_star")) {
							pReply.setIs_star(String.valueOf(ballObj2.get("is_star")));
						}
						if (ballObj2.containsKey("user_name")) {
							pReply.setUser_name(String.valueOf(ballObj2.get("user_name")));
						}
						if (ballObj2.containsKey("user_avatar")) {
							pReply.setUser_avatar(String.valueOf(ballObj2.get("user_avatar")));
						}
						if (ballObj2.containsKey("baby_age")) {
							pReply.setBaby_age(String.valueOf(ballObj2.get("baby_age")));
						}						
						if (ballObj2.containsKey("create_at")) {
							pReply.setCreate_at(String.valueOf(ballObj2.get("create_at")));
						}
						if (ballObj2.containsKey("ccontent")) {
							pReply.setCcontent(String.valueOf(ballObj2.get("ccontent")));
						}						
						reply.setParent(pReply);
					}
				}
				
		
			}
				
			
		}
	}
	
	@Override
	protected void parseBody(JSONObject jsonObj) throws org.a.a.a.c {
		if (String.valueOf(jsonObj.get("res")).substring(0, 1).equals("[")) {// res 为数组
			// replies is rebuilt on each array parse; after a single-object response the result
			// lives only in reply.
			replies = new ArrayList<ParentingReply>();
			JSONArray jsonArr = (JSONArray) jsonObj.get("res");
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jsonObj2 = (JSONObject) jsonArr.get(i);
				if (jsonObj2 != null) {
					parseStatus(jsonObj2);
					replies.add(reply);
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
