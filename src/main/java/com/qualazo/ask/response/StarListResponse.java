/*
 * Turns the res value of a response body into Star records: parseStatus fills a fresh Star in star
 * from one user object, and parseBody appends each one to stars when res is an array.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Star;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class StarListResponse extends  BaseResult{

	private List<Star> stars;
	private Star star;
	
	// 取数据
	public List<Star> getStars() {
		return stars;
	}

	/**
	 * Each call replaces star with a new Star, so entries already in stars stay unchanged; a null
	 * obj gives an empty Star.
	 */
	protected void parseStatus(JSONObject obj) {
		star = new Star();
		if (obj != null) {
			if (obj.containsKey("user_id")) {
				star.setUser_id(String.valueOf(obj.get("user_id")));
			}
			if (obj.containsKey("identity")) {
				star.setIdentity(String.valueOf(obj.get("identity")));
			}
			if (obj.containsKey("uname")) {
				star.setUname(String.valueOf(obj.get("uname")));
			}
			if (obj.containsKey("avatar")) {
				star.setAvatar(String.valueOf(obj.get("avatar")));
			}
			if (obj.containsKey("scontent")) {
				star.setScontent(String.valueOf(obj.get("scontent")));
			}
			if (obj.containsKey("is_recommend")) {
				star.setIs_recommend(String.valueOf(obj.get("is_recommend")));
			}
			if (obj.containsKey("is_member")) {
				// Both flags are read as ints from their text, so 1 or "1" give 1; non-numeric
				// text throws NumberFormatException.
				star.setIs_member(Integer.parseInt(obj.get("is_member").toString()));
			}
			if (obj.containsKey("is_expert_user")) {
				star.setIs_expert_user(Integer.parseInt(obj.get("is_expert_user").toString()));
			}
		}
	}

	@Override
	protected void parseBody(JSONObject jsonBody) throws org.a.a.a.c {
		// If res starts with "[", stars is filled. Otherwise only star is set (unless res is
		// empty) and stars stays null.
		String string = String.valueOf(jsonBody.get("res"));
		// For a missing res, string is "null", so the else branch runs and, since the cast yields
		// null, star is left as it was.
		String succ = string.isEmpty() ? "" : string.substring(0, 1);
		if (succ.equals("[")) {
			stars = new ArrayList<Star>();
			JSONArray ja = (JSONArray) jsonBody.get("res");
			for (int i = 0; i < ja.size(); i++) {
				JSONObject jo_status = (JSONObject) ja.get(i);
				if (jo_status != null) {
					parseStatus(jo_status);
					// Null elements are skipped, so [{...}, null, {...}] gives two stars.
					stars.add(star);
				}
			}
		} else if (!string.isEmpty()) {
			JSONObject jo_status = (JSONObject) jsonBody.get("res");
			if (jo_status != null) {
				parseStatus(jo_status);
			}
		}
	}
	
	
}
