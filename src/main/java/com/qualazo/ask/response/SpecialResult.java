package com.qualazo.ask.response;

import com.qualazo.ask.json.JsonUtils;
import com.qualazo.ask.model.Special;

import java.util.List;

import org.a.a.a.c;

public class SpecialResult extends BaseResult {
    private List<Special> specials;
    private Special special;

    public List<Special> getSpecials() {
        return specials;
    }

    @Override
    protected void parseBody(org.a.a.c jsonBody) throws c {
        // "res" must be an object holding "list". Both are read before the containsKey checks run.
        // A leading "[" fills specials, anything else special.
        org.a.a.c res_json = (org.a.a.c) jsonBody.get("res");
        String arrary = res_json.get("list").toString();
        if (arrary.substring(0, 1).equals("[")) {
            if (res_json.containsKey("list")) {
                specials = (List) JsonUtils.fromJson(new SpecialListToken(), arrary);
            }
        } else {
            if (res_json.containsKey("list")) {
                special = (Special) JsonUtils.fromJson(new SpecialToken(), arrary);
            }
        }
    }
}
