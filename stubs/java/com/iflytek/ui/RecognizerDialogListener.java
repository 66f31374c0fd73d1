// Stand-in for the iFlytek speech SDK's dictation listener (com.iflytek.ui.RecognizerDialogListener):
// results may come in several batches (isLast marks the final one), then onEnd with null on
// success or the error.
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {

    void onResults(ArrayList<RecognizerResult> results, boolean isLast);

    void onEnd(SpeechError error);
}
