/*
 * Wraps an iFlytek recognizer dialog that turns speech into text for an EditText. The constructor
 * builds the dialog and configures it with this object as the listener. show opens the dialog, and
 * each onResults call appends the recognized text to the field.
 */
package com.qualazo.ask.util;

import android.content.Context;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class SpeechInput implements RecognizerDialogListener {

    // 语音识别视图
    private RecognizerDialog dialog;

    // 语音识别参数：应用ID
    private String appIdParam = "appid=YOUR_IFLYTEK_APP_ID";

    private Context context;

    private EditText editText;

    public SpeechInput(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        initDialog();
    }

    private void initDialog() {
        // 实例化语音识别视图
        dialog = new RecognizerDialog(context, appIdParam);

        // 设置语音识别监听器
        dialog.setListener(this);

        // 设置语音后端类型
        dialog.setEngine("sms", "", null);

        dialog.setSampleRate(SpeechConfig.RATE.rate16k);

    }

    /**
     * 显示语音识别视图
     */
    public void show() {
        dialog.show();
    }

    @Override
    public void onEnd(SpeechError arg0) {

    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results,
                          boolean islast) {
        // Joins the text of every result in the batch. islast is ignored, so each batch is
        // appended as it arrives, and an empty list appends nothing.
        String text = "";

        StringBuilder sb = new StringBuilder();

        for (RecognizerResult result : results) {
            sb.append(result.text);
        }

        text += sb.toString();

        editText.append(text);

        // Moves the cursor to the end so the next batch and any further typing follow the appended
        // text.
        editText.setSelection(editText.length());

    }

}
