// Stand-in for the parse-failure exception the app catches as
// org.parser.core.base.ParseFailedException. It is the checked supertype of org.a.a.a.c (the
// json-simple parse exception stand-in) and keeps the message it is given.
package org.parser.core.base;

public class ParseFailedException extends Exception {

    public ParseFailedException(String message) {
        super(message);
    }

    public ParseFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
