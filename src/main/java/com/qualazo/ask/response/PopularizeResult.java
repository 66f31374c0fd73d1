/*
 * Turns the "res" member of a successful response into one PopularizeInfo or a list of them,
 * through the two token classes and JsonUtils.fromJson. The first character of the JSON text picks
 * the shape. Only the single object has a getter.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.PopularizeInfo;

import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONObject;

public class PopularizeResult extends BaseResult{
    private PopularizeInfo popularizeInfo;
    private int retryCount = 0;
    private List<PopularizeInfo> popularizeList;

    public PopularizeInfo getPopularizeInfo(){

        return popularizeInfo;
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // If "res" is an empty string, substring throws; parseChecked catches that and sets status
        // 1.
        String firstStr=String.valueOf(jsonBody.get("res")).substring(0,1);
        if(firstStr.equals("[")){
            if(jsonBody.containsKey("res")){
                String str = jsonBody.get("res").toString();
                popularizeList = (List) JsonUtils.fromJson(new PopularizeListToken(), str);
            }
        }else{
            if(jsonBody.containsKey("res")){
                String str = jsonBody.get("res").toString();
                popularizeInfo = (PopularizeInfo) JsonUtils.fromJson(new PopularizeInfoToken(), str);
            }
        }
    }

}
