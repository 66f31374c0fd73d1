/*
 * Turns the "res" member of a successful response into one AdInfo or a list of them, choosing by
 * the first character of its JSON text, and keeps the result in fields. Only the single object has
 * a getter.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.AdInfo;

import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONObject;

public class AdResult extends BaseResult {

    private AdInfo ad;
    private List<AdInfo> ads;

    private int retryCount = 0;
    public AdInfo getAd() {
        return ad;
    }
    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // Example: [{...}] starts with "[" and takes the list branch. A missing "res" reads as
        // "null", takes the single branch, and containsKey stops it there.
        String firstStr=String.valueOf(jsonBody.get("res")).substring(0,1);
        if(firstStr.equals("[")){
            if(jsonBody.containsKey("res")){
                String str = jsonBody.get("res").toString();
                ads = (List) JsonUtils.fromJson(new com.google.gson.reflect.TypeToken<List<AdInfo>>() {
                }, str);
            }
        }else{
            if(jsonBody.containsKey("res")){
                String str = jsonBody.get("res").toString();
                ad = (AdInfo) JsonUtils.fromJson(new com.google.gson.reflect.TypeToken<AdInfo>() {
                }, str);
            }
        }
    }

}
