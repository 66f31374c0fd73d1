/*
 * Builds Rich entries from the "res" member of a successful response: an array fills richList, and
 * an object fills only the rich field. parseItem writes each new Rich into the rich field, and
 * parseBody adds that field right after each call. Null array elements are skipped.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.Rich;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class RichResult extends BaseResult {
    private Rich rich;
    private List<Rich> richList;

    public List<Rich> getRichList() {
        return richList;
    }

    protected void parseItem(JSONObject jsonObject) {
        // Keys are copied only when present, and String.valueOf turns a JSON null into "null".
        rich = new Rich();
        if (null != jsonObject) {
            if (jsonObject.containsKey("avatar")) {
                rich.setAvatar(String.valueOf(jsonObject.get("avatar")));
            }
            if (jsonObject.containsKey("count_gold_mqa")) {
                rich.setCount_gold_mqa(String.valueOf(jsonObject.get("count_gold_mqa")));
            }
            if (jsonObject.containsKey("no")) {
                // "no" goes through String.valueOf and then parseInt. So 3 becomes 3, while a JSON
                // null ("null") or 3.5 throws, and parseChecked then sets status 1.
                rich.setNo(Integer.parseInt(String.valueOf(jsonObject.get("no"))));
            }

            if (jsonObject.containsKey("uname")) {
                rich.setUname(String.valueOf(jsonObject.get("uname")));
            }

            if (jsonObject.containsKey("user_id")) {
                rich.setUser_id(String.valueOf(jsonObject.get("user_id")));
            }
            if (jsonObject.containsKey("is_star")) {
                rich.setIs_star(String.valueOf(jsonObject.get("is_star")));
            }
            if (jsonObject.containsKey("is_member")) {
                rich.setIs_member(Integer.parseInt(jsonObject.get("is_member").toString()));
            }
        }
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // A missing "res" reads as "null" and takes the object branch, where get returns null and
        // nothing is parsed.
        if (String.valueOf(jsonBody.get("res")).substring(0, 1).equals("[")) {
            richList = new ArrayList<Rich>();
            JSONArray jsonList = (JSONArray) jsonBody.get("res");
            for (int i = 0; i < jsonList.size(); i++) {
                JSONObject tempJsonObject = (JSONObject) jsonList.get(i);

                if (null != tempJsonObject) {
                    parseItem(tempJsonObject);
                    richList.add(this.rich);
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
