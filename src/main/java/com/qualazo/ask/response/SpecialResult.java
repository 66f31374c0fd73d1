/*
 * Reads Special items from the "list" member nested inside "res" of a successful response, using
 * the Gson tokens for the array and single-object shapes. Both shapes come out through getSpecials
 * as a list.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Special;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.c;
import org.json.simple.JSONObject;

public class SpecialResult extends BaseResult {
    private List<Special> specials;
    private Special special;

    public List<Special> getSpecials() {
        return specials;
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        // "res" must be an object; without "list" nothing is filled.
        // A leading "[" fills specials, anything else special and a one-element specials.
        JSONObject res_json = (JSONObject) jsonBody.get("res");
        // A missing "res" leaves res_json null, so this throws; parseChecked catches it and sets
        // status 1.
        if (!res_json.containsKey("list")) {
            return;
        }
        // A JSON null "list" throws on toString.
        String arrary = res_json.get("list").toString();
        if (arrary.substring(0, 1).equals("[")) {
            if (res_json.containsKey("list")) {
                specials = (List) JsonUtils.fromJson(new SpecialListToken(), arrary);
            }
        } else {
            if (res_json.containsKey("list")) {
                special = (Special) JsonUtils.fromJson(new SpecialToken(), arrary);
                specials = new ArrayList<Special>();
                specials.add(special);
            }
        }
    }
}
