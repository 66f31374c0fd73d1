/*
 * Maps the "res" member of a JSON reply onto Question objects. parseBody either walks a page
 * holding a "list" array and an optional "list_count_reply" map, or treats "res" as one question.
 * Both paths go through parseStatus, which fills a fresh Question in the shared question field
 * that parseBody then reads. getQuestions and getQuestion expose the latest results.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.PicSize;
import com.qualazo.ask.model.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class QuestionParser extends BaseResult {
	private List<Question> questions;
	/**
	 * Holds qid and reply-count pairs from "list_count_reply", each as a Question with only qid
	 * and count_reply set.
	 */
	private List<Question> replyCounts;
	private Question       question;

	public QuestionParser() {
		super();
	}

	public List<Question> getQuestions() {
		return questions;
	}

	/**
	 * Replaces question on every call, even for null input, and copies only keys that exist;
	 * absent keys keep the Question's defaults.
	 */
	protected void parseStatus(JSONObject status) {
		question = new Question();
		if (status != null) {
			if (status.containsKey("qid")) {
				question.setQid(String.valueOf(status.get("qid")));
			}
			if (status.containsKey("qcontent")) {
				question.setQcontent(String.valueOf(status.get("qcontent")));
			}
			if (status.containsKey("create_at")) {
				question.setCreate_at(String.valueOf(status.get("create_at")));
			}
			if (status.containsKey("count_reply")) {
				question.setCount_reply(String.valueOf(status
						.get("count_reply")));
			}
			if (status.containsKey("pic_url")) {
				String pic =String.valueOf(status.get("pic_url"));
				question.setPic_url(pic);
			}
			if (status.containsKey("has_img")) {
				question.setHas_img(String.valueOf(status.get("has_img")));
			}
			if (status.containsKey("is_self")) {
				question.setIs_self(String.valueOf(status.get("is_self")));
			}
			if (status.containsKey("user_id")) {
				question.setUser_id(String.valueOf(status.get("user_id")));
			}
			if (status.containsKey("is_star")) {
				question.setIs_star(String.valueOf(status.get("is_star")));
			}
			if (status.containsKey("user_name")) {
				question.setUser_name(String.valueOf(status.get("user_name")));
			}
			if (status.containsKey("user_avatar")) {
				question.setUser_avatar(String.valueOf(status
						.get("user_avatar")));
			}
			if (status.containsKey("baby_age")) {
				question.setBaby_age(String.valueOf(status.get("baby_age")));
			}
			if (status.containsKey("is_top")) {
				question.setIs_top(String.valueOf(status.get("is_top")));
			}
			if (status.containsKey("is_member")) {
				// is_member, is_guest and reward_type go through Integer.parseInt, so a
				// non-numeric value throws NumberFormatException to the caller.
				question.setIs_member(Integer.parseInt(status.get("is_member")
						.toString()));
			}
			if (status.containsKey("is_guest")) {
				question.setIs_guest(Integer.parseInt(status.get("is_guest")
						.toString()));
			}
			if (status.containsKey("count_read")) {
				// Fields read with toString throw NullPointerException when the key holds JSON
				// null, whereas String.valueOf above yields the text "null".
				question.setCount_read(status.get("count_read").toString());
			}
			if (status.containsKey("is_collect")) {
				question.setIs_collect(status.get("is_collect").toString());
			}
			if (status.containsKey("is_expert_user")) {
				question.setIs_expert_user(status.get("is_expert_user")
						.toString());
			}
			if (status.containsKey("pic_size")) {
				// pic_size is turned back into text and decoded by Gson into a PicSize, with
				// PicSizeToken supplying the target type.
				question.setPic_size((PicSize) JsonUtils.fromJson(
						new PicSizeToken(this),status.get("pic_size").toString()));
			}
			if (status.containsKey("reward_gold")) {
				question.setReward_gold(status.get("reward_gold").toString());
			}
			if (status.containsKey("adopt_rid")) {
				question.setAdopt_rid(status.get("adopt_rid").toString());
			}
			if (status.containsKey("reward_type")) {
				question.setReward_type(Integer.parseInt(status.get(
						"reward_type").toString()));
			}
		}
	}

	public Question getQuestion() {
		return question;
	}

	/**
	 * A "res" object that has a "list" key is read as a page of questions, whatever the key order
	 * in its text form.
	 */
	@Override
	protected void parseBody(JSONObject jsonData) throws org.a.a.a.c {
		// an object with a "list" key holds a page of questions
		if (jsonData.get("res") instanceof JSONObject && ((JSONObject) jsonData.get("res")).containsKey("list")) {
			// Both lists are recreated for each page, so results of an earlier parse are dropped.
			questions = new ArrayList<Question>();
			replyCounts = new ArrayList<Question>();
			JSONObject statusData = (JSONObject) jsonData
					.get("res");
			if (statusData.containsKey("list")) {
				JSONArray array = (JSONArray) statusData
						.get("list");
				for (int i = 0; i < array.size(); i++) {
					JSONObject jsonObject = (JSONObject) array
							.get(i);
					if (jsonObject != null) {
						parseStatus(jsonObject);
						// Adds the Question that parseStatus just stored; null list entries are
						// skipped.
						questions.add(question);
					}
				}
			}
			if (statusData.containsKey("list_count_reply")) {
				// map of qid to reply count, parsed from its text form
				String list_count_reply = String.valueOf(statusData
						.get("list_count_reply"));
				if (list_count_reply != null
						&& !"".equals(list_count_reply.trim())) {
					// Example: {"12":3,"15":0} loses its braces and quotes to become 12:3,15:0,
					// then splits into qid 12 with count 3 and qid 15 with count 0.
					list_count_reply = list_count_reply.replaceAll("\\{", "");
					list_count_reply = list_count_reply.replaceAll("\\}", "");
					list_count_reply = list_count_reply.replaceAll("\"", "");
					list_count_reply = list_count_reply.trim();
					String[] guids = list_count_reply.split(",");
					if (guids != null && guids.length > 0) {
						for (int i = 0; i < guids.length; i++) {
							String[] guidCountArray = guids[i].split(":");
							// Pieces without exactly one colon are skipped, so a JSON null value,
							// read as "null", adds nothing.
							if (guidCountArray != null
									&& guidCountArray.length == 2) {
								Question que = new Question();
								que.setQid(guidCountArray[0]);
								que.setCount_reply(guidCountArray[1]);
								replyCounts.add(que);
							}
						}
					}
				}
			}
		} else {
			// Without a "list" key, "res" is read as one question; a missing "res" leaves question
			// unchanged.
			JSONObject statusData = (JSONObject) jsonData
					.get("res");
			if (statusData != null) {
				parseStatus(statusData);
			}
		}
	}
}
