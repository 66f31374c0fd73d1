// Stand-in for the QQ connect SDK's result listener (com.tencent.tauth.IUiListener).
// Sign-in and share results arrive here; onComplete receives an org.json.JSONObject.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
