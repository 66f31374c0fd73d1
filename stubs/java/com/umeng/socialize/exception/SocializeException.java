// Stand-in for Umeng social's failure report (com.umeng.socialize.exception.SocializeException),
// handed to UMAuthListener.onError.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
