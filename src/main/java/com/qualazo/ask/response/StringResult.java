/*
 * Keeps the text of the "res" member of a successful response as a plain string; for example, a
 * numeric 5 becomes "5".
 */
package com.qualazo.ask.response;

import org.a.a.a.c;
import org.json.simple.JSONObject;

/**
 * 若没有数值则返回null
 *
 * @Description: 返回文本
 */
public class StringResult extends BaseResult {

    private String value = null;

    public String getValue() {
        return this.value;
    }

    @Override
    protected void parseBody(JSONObject jsonBody) throws c {
        if (jsonBody.containsKey("res")) {
            // A JSON null "res" throws on toString, which parseChecked turns into status 1.
            value = jsonBody.get("res").toString();
        }
    }

}
