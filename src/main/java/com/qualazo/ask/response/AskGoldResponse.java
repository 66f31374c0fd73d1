/*
 * Reads the "res" object of a response. If it has a "list" member, that array's JSON text becomes
 * goldInfoList; otherwise the whole "res" object becomes one goldInfo. Both conversions go through
 * JsonUtils with the matching type token.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.AskGoldInfo;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class AskGoldResponse extends BaseResult{
    private List<AskGoldInfo> goldInfoList;

    private AskGoldInfo goldInfo;

    public AskGoldInfo getGoldInfo()
    {
        return goldInfo;
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
    {
        if(jsonObject.containsKey("res"))
        {
            // "res" must be a JSON object here, or this cast throws ClassCastException.
            JSONObject resjsonObject = (JSONObject)jsonObject.get("res");
            if (resjsonObject.containsKey("list"))
            {
                String jsonArray = resjsonObject.get("list").toString();
                goldInfoList = (List) JsonUtils.fromJson(new AskGoldListTypeToken(this), jsonArray);
            }
            else
            {
                // Converts the full "res" text, not one of its members.
                String json = jsonObject.get("res").toString();
                goldInfo = (AskGoldInfo) JsonUtils.fromJson(new AskGoldTypeToken(this),json);
            }
        }
    }
}
