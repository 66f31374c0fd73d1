package com.qualazo.ask.response;

import com.qualazo.ask.entity.SpecialCommentItemData;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.a.a.a.c;

public class SpecialCommentResult extends BaseResult {
    private List<SpecialCommentItemData> specialComments;

    private SpecialCommentItemData specialComment;

    public List<SpecialCommentItemData> getSpecialComments() {
        return specialComments;
    }

    @Override
    protected void parseBody(org.a.a.c jsonBody) throws c {
        // "res" must be an object holding "list", since both are read before the containsKey
        // checks. A leading "[" fills specialComments, anything else specialComment.
        org.a.a.c res_json = (org.a.a.c) jsonBody.get("res");
        String arrary = res_json.get("list").toString();
        if (arrary.substring(0, 1).equals("[")) {
            if (res_json.containsKey("list")) {
                specialComments = (List) JsonUtils.fromJson(new SpecialCommentListToken(), arrary);
            }
        } else {
            if (res_json.containsKey("list")) {
                specialComment = (SpecialCommentItemData) JsonUtils.fromJson(new SpecialCommentToken(), arrary);
            }
        }
    }
}
