// Stand-in for json-simple's JSONArray under the obfuscated name the app uses (org.a.a.a_2).
// A parsed JSON array: a list of values, with json-simple's toString/toJSONString.
package org.a.a;

import org.json.simple.JSONArray;

public class a_2 extends JSONArray {

    public a_2() {
        super();
    }
}
