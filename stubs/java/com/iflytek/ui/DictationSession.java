// Stand-in part of the iFlytek dictation dialog: one dictation run as a session of the SDK's own
// session machinery (com.iflytek.msc.session.SpeechSession, on its own thread). There is no
// recogniser here: the session "hears" the text it is given (the system property the dialog
// reads) and ends with it, or with a no-match error when it is empty; it then tells the dialog.
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.msc.session.SpeechSession;
import com.iflytek.param.ParamMap;
import com.iflytek.speech.SpeechError;

class DictationSession extends SpeechSession {

    /** Told once, on the session's thread, when the session has exited. */
    interface Listener {
        void onSessionEnd(String text, SpeechError error);
    }

    /** The SDK's code for "no speech recognised". */
    static final int NO_MATCH = 10118;

    private final String heard;
    private final Listener listener;
    private String text;

    DictationSession(Context context, ParamMap params, String heard, Listener listener) {
        super(context);
        setParams(params);
        this.heard = heard;
        this.listener = listener;
    }

    void begin() {
        start2();
    }

    @Override
    protected void process() throws Exception {
        setStatus(Status.recording);
        if (heard == null || heard.isEmpty()) {
            throw new SpeechError(NO_MATCH, 0);
        }
        setStatus(Status.waitresult);
        checkTimeout(statusTime, timeout);
        text = heard;
        beginExit();
    }

    @Override
    protected void markExited() {
        super.markExited();
        listener.onSessionEnd(error == null ? text : null, error);
    }
}
