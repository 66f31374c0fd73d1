/*
 * Turns the "res" member of a response into BabyInfo objects through JsonUtils. The text of an
 * array goes to babyInfos via the list type token, and the text of an object goes to babyInfo via
 * the single-item token. A missing "res" prints as "null", so it takes the second branch, where
 * the containsKey check then skips parsing.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.entity.BabyInfo;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class BabyInfoResponse extends BaseResult {

    private List<BabyInfo>babyInfos;

    private BabyInfo babyInfo;

    public List<BabyInfo>getBabyInfos()
    {
        return babyInfos;
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
    {
        // an array in "res" yields a list, an object a single item
        if (String.valueOf(jsonObject.get("res")).substring(0, 1).equals("["))
        {
            if(jsonObject.containsKey("res"))
            {
                String jsonArray = jsonObject.get("res").toString();
                babyInfos = (List) JsonUtils.fromJson(new BabyListTypeToken(this), jsonArray);
            }
        }
        else
        {
            if (jsonObject.containsKey("res"))
            {
                String json = jsonObject.get("res").toString();
                babyInfo = (BabyInfo) JsonUtils.fromJson(new BabyTypeToken(this),json);
            }
        }
    }
}
