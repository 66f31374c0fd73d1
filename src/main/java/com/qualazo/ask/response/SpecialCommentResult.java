/*
 * Reads comment items from the "list" member nested inside "res" of a successful response. It
 * exposes them through getSpecialComments as a list in both shapes, wrapping a single object in a
 * one-element list.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialCommentItemData;
import com.qualazo.ask.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONObject;

public class SpecialCommentResult extends BaseResult {
    private List<SpecialCommentItemData> specialComments;

    private SpecialCommentItemData specialComment;

    public List<SpecialCommentItemData> getSpecialComments() {
        return specialComments;
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // "res" must be an object; without "list" nothing is filled. A leading "[" fills
        // specialComments, anything else specialComment and a one-element specialComments.
        JSONObject res_json = (JSONObject) jsonBody.get("res");
        // A missing "res" leaves res_json null, so this call throws; parseChecked turns that into
        // status 1.
        if (!res_json.containsKey("list")) {
            return;
        }
        // A JSON null "list" throws here, and an empty string makes the substring call below
        // throw.
        String arrary = res_json.get("list").toString();
        if (arrary.substring(0, 1).equals("[")) {
            if (res_json.containsKey("list")) {
                specialComments = (List) JsonUtils.fromJson(new SpecialCommentListToken(), arrary);
            }
        } else {
            if (res_json.containsKey("list")) {
                specialComment = (SpecialCommentItemData) JsonUtils.fromJson(new SpecialCommentToken(), arrary);
                specialComments = new ArrayList<SpecialCommentItemData>();
                specialComments.add(specialComment);
            }
        }
    }
}
