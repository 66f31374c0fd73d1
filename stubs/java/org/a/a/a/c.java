// Stand-in for json-simple's ParseException under the obfuscated name the app uses (org.a.a.a.c).
// The checked "could not use this JSON" error: thrown by the parser stand-in on bad syntax and by
// the app itself with a server status and error text. getMessage() returns the text given here.
// It is an org.parser.core.base.ParseFailedException, so handlers of either name catch it.
package org.a.a.a;

import org.parser.core.base.ParseFailedException;

public class c extends ParseFailedException {

    private final int status;

    public c(int status, String message) {
        super(message);
        this.status = status;
    }

    c(String message, Throwable cause) {
        super(message, cause);
        this.status = -1;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": [" + status + "] " + getMessage();
    }
}
