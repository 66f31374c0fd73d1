/*
 * Fills coupons from a "res" array or coupon from a "res" object. In both cases the JSON text of
 * "res" is handed to JsonUtils together with the type token that fixes the target type.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.model.CouponsItem;
import com.qualazo.ask.json.JsonUtils;

import java.util.List;

import org.json.simple.JSONObject;

public class CouponsResponse extends BaseResult{

    private List<CouponsItem>coupons;

    private CouponsItem coupon;

    private int spareCount = 0;

    public List<CouponsItem>getCoupons()
    {
        return coupons;
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws org.a.a.a.c
    {
        // an array in "res" yields a list, an object a single item
        if (String.valueOf(jsonObject.get("res")).substring(0, 1).equals("["))
        {
            // Reached only when "res" is present and its text starts with "[", as a JSONArray's
            // does.
            if(jsonObject.containsKey("res"))
            {
                String json = jsonObject.get("res").toString();
                coupons = (List) JsonUtils.fromJson(new CouponsListTypeToken(this),json);
            }
        }
        else
        {
            if (jsonObject.containsKey("res"))
            {
                String json = jsonObject.get("res").toString();
                // Only this branch writes coupon, and coupons is left as it was.
                coupon = (CouponsItem) JsonUtils.fromJson(new CouponsTypeToken(this),json);
            }
        }
    }

}
