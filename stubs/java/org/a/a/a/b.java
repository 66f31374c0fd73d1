// Stand-in for json-simple's JSONParser under the obfuscated name the app uses (org.a.a.a.b).
// a(String) hands the text to org.json.simple.parser.JSONParser with a container factory, so
// every object in the result is an org.a.a.c and every array an org.a.a.a_2, at any depth.
// A syntax error comes back as the checked org.a.a.a.c carrying json-simple's description.
package org.a.a.a;

import org.a.a.a_2;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.util.List;
import java.util.Map;

public class b {

    private static final ContainerFactory CONTAINERS = new ContainerFactory() {
        @Override
        public Map createObjectContainer() {
            return new org.a.a.c();
        }

        @Override
        public List creatArrayContainer() {
            return new a_2();
        }
    };

    private final JSONParser parser = new JSONParser();

    public b() {
    }

    public Object a(String s) throws c {
        try {
            return parser.parse(s, CONTAINERS);
        } catch (ParseException e) {
            throw new c(e.toString(), e);
        }
    }
}
