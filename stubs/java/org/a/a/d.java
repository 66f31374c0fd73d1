// Stand-in for json-simple's JSONValue under the obfuscated name the app uses (org.a.a.d).
// a(String) parses leniently: objects and arrays come back as org.a.a.c / org.a.a.a_2 at any
// depth, and bad input gives null instead of an exception.
package org.a.a;

import org.a.a.a.b;

public class d {

    public static Object a(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new b().a(s);
        } catch (org.a.a.a.c e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
