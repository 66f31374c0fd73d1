// Stand-in for json-simple's JSONParser under the obfuscated name the app uses (org.a.a.a.b).
// a(String) hands the text to org.json.simple.parser.JSONParser, so every object in the result
// is a JSONObject and every array a JSONArray, at any depth. A syntax error comes back as the
// checked org.a.a.a.c carrying json-simple's description.
package org.a.a.a;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class b {

    private final JSONParser parser = new JSONParser();

    public b() {
    }

    public Object a(String s) throws c {
        try {
            return parser.parse(s);
        } catch (ParseException e) {
            throw new c(e.toString(), e);
        }
    }
}
