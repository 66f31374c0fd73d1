// Stand-in for the iFlytek speech SDK's settings holder (com.iflytek.speech.SpeechConfig): the
// recording sample rate.
package com.iflytek.speech;

public final class SpeechConfig {

    private SpeechConfig() {
    }

    public enum RATE {
        rate16k
    }
}
