/*
 * Turns the "res" member of a JSON reply into Follow objects. parseBody chooses between a list and
 * a single record. parseStatus copies the known keys of one JSON object into a fresh Follow kept
 * in the follow field. The list path reads that field right after each parseStatus call, so the
 * two methods share state and must run in that order.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Follow;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class FollowParser extends BaseResult {
	private Follow             follow;
	private List<Follow>       follows;

	public FollowParser() {
		super();
	}

	public List<Follow> getFollows() {
		return follows;
	}

	/**
	 * Builds a new Follow on every call, even for null input, and copies only keys that are
	 * present; a key holding JSON null becomes the text "null".
	 */
	protected void parseStatus(JSONObject status) {
		follow = new Follow();
		if (status != null) {
			if (status.containsKey("id")) {
				follow.setId(String.valueOf(status.get("id")));
			}
			if (status.containsKey("user_id")) {
				follow.setUser_id(String.valueOf(status.get("user_id")));
			}
			if (status.containsKey("uname")) {
				follow.setUname(String.valueOf(status.get("uname")));
			}
			if (status.containsKey("avatar")) {
				follow.setAvatar(String.valueOf(status.get("avatar")));
			}
			if (status.containsKey("baby_age")) {
				follow.setBaby_age(String.valueOf(status.get("baby_age")));
			}
			if (status.containsKey("is_follow")) {
				follow.setIs_follow(String.valueOf(status.get("is_follow")));
			}
			if (status.containsKey("is_member")) {
				// A non-numeric is_member throws NumberFormatException, which is not caught here.
				follow.setIs_member(Integer.parseInt(status.get("is_member")
						.toString()));
			}
		}
	}

	@Override
	protected void parseBody(JSONObject jsonData) throws org.a.a.a.c {
		// "res" is either an array of follows or a single follow object
		if (String.valueOf(jsonData.get("res")).substring(0, 1).equals("[")) {
			follows = new ArrayList<Follow>();
			JSONArray array = (JSONArray) jsonData
					.get("res");
			for (int i = 0; i < array.size(); i++) {
				JSONObject jsonObject = (JSONObject) array
						.get(i);
				if (jsonObject != null) {
					parseStatus(jsonObject);
					// Adds the Follow that parseStatus just stored; null entries are skipped.
					follows.add(follow);
				}
			}
		} else {
			// A missing "res" reads as "null" above, lands here, and leaves nothing parsed.
			JSONObject statusData = (JSONObject) jsonData
					.get("res");
			if (statusData != null) {
				parseStatus(statusData);
			}
		}
	}
}
