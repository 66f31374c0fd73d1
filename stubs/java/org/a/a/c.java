// Stand-in for json-simple's JSONObject under the obfuscated name the app uses (org.a.a.c).
// A parsed JSON object: a map from key to value, with json-simple's toString/toJSONString.
package org.a.a;

import org.json.simple.JSONObject;

public class c extends JSONObject {

    public c() {
        super();
    }
}
