// Stand-in for the iFlytek speech SDK's error (com.iflytek.speech.SpeechError): a checked
// exception with an error code and a sub-code, or made from another exception.
package com.iflytek.speech;

public class SpeechError extends Exception {

    /** The code given when the failure came from another exception. */
    private static final int UNKNOWN = 30000;

    private final int errorCode;
    private final int subCode;

    public SpeechError(int errorCode, int subCode) {
        super("speech error " + errorCode + " (" + subCode + ")");
        this.errorCode = errorCode;
        this.subCode = subCode;
    }

    public SpeechError(Exception cause) {
        super(String.valueOf(cause), cause);
        this.errorCode = UNKNOWN;
        this.subCode = 0;
    }

    @Override
    public String toString() {
        return "SpeechError[code=" + errorCode + ", sub=" + subCode + "]: " + getMessage();
    }
}
