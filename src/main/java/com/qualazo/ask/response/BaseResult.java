/*
 * Parses a JSON response text, reads its status and error message, and lets a subclass fill its
 * fields through parseBody only when status is 0. Callers use parse or parseChecked, then read
 * getStatus and getErrorMessage. A failed parse shows up as status 1 rather than as an exception.
 * A non-zero status raises c only when isShowError is set.
 */
package com.qualazo.ask.response;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.util.Logger;

import java.util.HashMap;

import org.a.a.a.b;
import org.a.a.a.c;
import org.json.simple.JSONObject;

public abstract class  BaseResult {
    public static HashMap<String, String> cache = new HashMap();
    public int status;
    public String errorMessage;
    private b jsonParser = new b();

    /**
     * A missing "status" counts as failure (1). A missing "error" leaves the default retry message
     * in place, even when status is 0.
     */
    private void parseStatus(JSONObject jsonObject) throws Exception {
        if (jsonObject.containsKey("status")) {
            this.status = Integer.parseInt(jsonObject.get("status").toString());
        } else {
            this.status = 1;
        }

        if (jsonObject.containsKey("error")) {
            this.errorMessage = (String) jsonObject.get("error");
        } else {
            errorMessage = "数据解析异常，请重试";
        }
    }

    /**
     * Never shows a toast, so a non-zero status returns quietly and the caller must check
     * getStatus.
     */
    public void parse(String response) throws c {
        try {
            parseChecked(response, false);
        } catch (c clientException) {
            throw clientException;
        }
    }

    /**
     * 解析json字符串
     *
     * @param isShowError 是否显示失败提示语
     * @throws c
     */
    public void parseChecked(String response, boolean isShowError) throws c {
        // A null or empty response parses nothing and leaves status and errorMessage as they were.
        if (response != null && !response.equals("")) {
            JSONObject jsonObject;
            try {
                jsonObject = (JSONObject) jsonParser.a(response);
                parseStatus(jsonObject); //先解析是否正确
                if (this.status == 0) { //服务器端 status == 0 正常
                    parseBody(jsonObject);
                } else if (isShowError) {
                    BaseActivity.showToast(this.errorMessage);
                    // The thrown c passes through the catch below, which copies its message into
                    // errorMessage before rethrowing.
                    throw new c(this.status,this.errorMessage);
                }
            } catch (c ex) { //业务错误
                this.errorMessage = ex.getMessage();
                throw ex;
            } catch (Exception e) { //json解析异常
                this.status = 1;
                this.errorMessage = "数据解析异常，请重试";
                e.printStackTrace();
            }
        } else {
            Logger.trace("test", "result is null");
        }
    }

    /**
     * 解析数据
     */
    protected abstract void parseBody(JSONObject jsonBody) throws c;

    /**
     * 服务器返回的错误码
     */
    public int getStatus() {
        return status;
    }

    /**
     * 错误描述
     */
    public String getErrorMessage() {
        return errorMessage;
    }

}
