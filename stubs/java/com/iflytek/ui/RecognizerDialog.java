// Stand-in for the iFlytek speech SDK's dictation dialog (com.iflytek.ui.RecognizerDialog). There
// is no recogniser here: show() runs a DictationSession (the SDK's session machinery, on its own
// thread) that hands back, as recognised, the text the system property "stub.speech.text" gives
// (one result, isLast true, then onEnd(null)); when the property is unset or empty it ends with
// onEnd(SpeechError) instead. Everything is delivered on the main looper.
package com.iflytek.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.param.ParamMap;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog {

    /** System property holding the text the "recogniser" hears. */
    public static final String TEXT_PROPERTY = "stub.speech.text";

    /** Error code: no application id given. Sub-code 0. */
    private static final int NO_APPID = 10105;

    private final Context context;
    private final ParamMap params = new ParamMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;
    private String appId;

    public RecognizerDialog(Context context, String initParams) {
        this.context = context;
        readParams(initParams);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void setEngine(String engine, String engineParams, String grammar) {
        params.put("engine", engine);
        readParams(engineParams);
        if (grammar != null) {
            params.put("grammar", grammar);
        }
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
        params.put("rate", rate);
    }

    public void show() {
        final RecognizerDialogListener target = listener;
        final String heard = System.getProperty(TEXT_PROPERTY);
        if (appId == null || appId.isEmpty()) {
            deliver(target, null, new SpeechError(NO_APPID, 0));
            return;
        }
        new DictationSession(context, params, heard, new DictationSession.Listener() {
            @Override
            public void onSessionEnd(String text, SpeechError error) {
                deliver(target, text, error);
            }
        }).begin();
    }

    private void deliver(final RecognizerDialogListener target, final String text, final SpeechError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (text == null) {
                    target.onEnd(error != null ? error : new SpeechError(DictationSession.NO_MATCH, 0));
                    return;
                }
                ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
                results.add(new RecognizerResult(text));
                target.onResults(results, true);
                target.onEnd(null);
            }
        });
    }

    /** Reads "key=value,key=value" into the parameters. */
    private void readParams(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                params.put(key, value);
                if ("appid".equals(key)) {
                    appId = value;
                }
            }
        }
    }
}
