/*
 * Builds Question objects field by field from the "res" member of a successful response. The first
 * character of the JSON text decides the shape: an array fills questions with one Question per
 * non-null element, and an object fills only question. parseItem writes each new Question into the
 * question field, and parseBody reads that field right after each call, so the two calls must stay
 * paired. Any exception thrown while reading a field ends the whole parse; parseChecked then sets
 * status 1.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.PicSize;
import com.qualazo.ask.model.Question;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * 问题
 */
public class QuestionResult extends BaseResult {
    /**
     * Set only by the array branch; it stays null after a single-object response.
     */
    private List<Question> questions;
    /**
     * Holds the last Question built by parseItem, which after a list is the final element.
     */
    private Question question;

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Each key is copied only when present, so absent keys leave the new Question's defaults. The
     * String.valueOf calls turn a JSON null into the text "null".
     */
    protected void parseItem(JSONObject jsonObject) {
        question = new Question();
        if (null != jsonObject) {

            if (jsonObject.containsKey("qid")) {
                question.setQid(String.valueOf(jsonObject.get("qid")));
            }
            if (jsonObject.containsKey("qcontent")) {
                question.setQcontent(String.valueOf(jsonObject.get("qcontent")));
            }
            if (jsonObject.containsKey("count_reply")) {
                question.setCount_reply(String.valueOf(jsonObject.get("count_reply")));
            }
            if (jsonObject.containsKey("has_img")) {
                question.setHas_img(String.valueOf(jsonObject.get("has_img")));
            }
            if (jsonObject.containsKey("create_at")) {
                question.setCreate_at(String.valueOf(jsonObject.get("create_at")));
            }
            if (jsonObject.containsKey("id")) {
                question.setId(String.valueOf(jsonObject.get("id")));
            }
            if (jsonObject.containsKey("uname")) {
                question.setUname(String.valueOf(jsonObject.get("uname")));
            }
            if (jsonObject.containsKey("is_star")) {
                question.setIs_star(String.valueOf(jsonObject.get("is_star")));
            }
            if (jsonObject.containsKey("age")) {
                question.setAge(String.valueOf(jsonObject.get("age")));
            }
            if (jsonObject.containsKey("avatar")) {
                question.setAvatar(String.valueOf(jsonObject.get("avatar")));
            }

            if (jsonObject.containsKey("pic_url")) {
                String pic_url = String.valueOf(jsonObject.get("pic_url"));
                question.setPic_url(pic_url);
            }
            if (jsonObject.containsKey("is_self")) {
                question.setIs_self(String.valueOf(jsonObject.get("is_self")));
            }

            if (jsonObject.containsKey("user_id")) {
                question.setUser_id(String.valueOf(jsonObject.get("user_id")));
            }

            if (jsonObject.containsKey("is_star")) {
                question.setIs_star(String.valueOf(jsonObject.get("is_star")));
            }
            if (jsonObject.containsKey("user_name")) {
                question.setUser_name(String.valueOf(jsonObject.get("user_name")));
            }
            if (jsonObject.containsKey("user_avatar")) {
                question.setUser_avatar(String.valueOf(jsonObject.get("user_avatar")));
            }
            if (jsonObject.containsKey("baby_age")) {
                question.setBaby_age(String.valueOf(jsonObject.get("baby_age")));
            }
            if (jsonObject.containsKey("is_top")) {
                question.setIs_top(String.valueOf(jsonObject.get("is_top")));
            }
            if (jsonObject.containsKey("is_member")) {
                // The integer fields need whole-number text. A value of 1 passes, while true, 1.5
                // or a JSON null throws and aborts the parse.
                question.setIs_member(Integer.parseInt(jsonObject.get("is_member").toString()));
            }
            if (jsonObject.containsKey("is_guest")) {
                question.setIs_guest(Integer.parseInt(jsonObject.get("is_guest").toString()));
            }
            if (jsonObject.containsKey("count_read")) {
                // Unlike String.valueOf above, toString throws on a JSON null here and in the
                // fields below.
                question.setCount_read(jsonObject.get("count_read").toString());
            }
            if (jsonObject.containsKey("is_collect")) {
                question.setIs_collect(jsonObject.get("is_collect").toString());
            }
            if (jsonObject.containsKey("is_expert_user")) {
                question.setIs_expert_user(jsonObject.get("is_expert_user").toString());
            }

            if (jsonObject.containsKey("pic_size")) {
                // The nested object is turned back into JSON text and handed to JsonUtils.fromJson
                // with QuestionPicSizeToken to yield a PicSize.
                question.setPic_size((PicSize) JsonUtils.
                        fromJson(new QuestionPicSizeToken(), jsonObject.get("pic_size").toString()));
            }

            if (jsonObject.containsKey("reward_gold")) {
                question.setReward_gold(jsonObject.get("reward_gold").toString());
            }
            if (jsonObject.containsKey("adopt_rid")) {
                question.setAdopt_rid(jsonObject.get("adopt_rid").toString());
            }
            if (jsonObject.containsKey("reward_type")) {
                // Like is_member, reward_type must be whole-number text.
                question.setReward_type(Integer.parseInt(jsonObject.get("reward_type").toString()));
            }

        }
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // A missing "res" reads as "null" and takes the object branch, where get returns null and
        // nothing is parsed. An empty string "res" makes substring throw.
        if (String.valueOf(jsonBody.get("res")).substring(0, 1).equals("[")) {
            questions = new ArrayList<Question>();
            JSONArray jsonList = (JSONArray) jsonBody.get("res");
            for (int i = 0; i < jsonList.size(); i++) {
                // A non-object element throws ClassCastException. Null elements are skipped, so
                // questions can be shorter than the array.
                JSONObject tempJsonObject = (JSONObject) jsonList.get(i);

                if (null != tempJsonObject) {
                    parseItem(tempJsonObject);
                    questions.add(this.question);
                }
            }
        } else {
            JSONObject tempJsonObject = (JSONObject) jsonBody.get("res");
            if (null != tempJsonObject) {
                parseItem(tempJsonObject);
            }
        }
    }
}
