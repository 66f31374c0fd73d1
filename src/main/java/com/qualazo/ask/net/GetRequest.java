package com.qualazo.ask.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qualazo.ask.net.param.ErrorJson;
import com.qualazo.ask.net.param.StringPair;

import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * A GET request run on DefaultThreadPool: the parameters go out as a UTF-8 query string, and the
 * answer (or the error JSON of a failed connection) reaches the callback through ResponseHandler
 * on the main looper.
 */
public class GetRequest extends BaseTask {
    transient Context context;
    transient ThreadCallback callback;
    List<StringPair> params;
    boolean checkNetwork;
    String loadingMessage;
    boolean cancelable;
    public int callbackId;

    public GetRequest(Context context, ThreadCallback callback, String url, List<StringPair> params,
                      boolean checkNetwork, String loadingMessage, boolean cancelable,
                      int connectTimeout, int readTimeout, int callbackId) {
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.params = params;
        this.checkNetwork = checkNetwork;
        this.loadingMessage = loadingMessage;
        this.cancelable = cancelable;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        String result;
        try {
            request = newRequest();
            result = HttpTransport.execute(request, connectTimeout, readTimeout);
        } catch (Exception e) {
            result = ErrorJson.buildErrorJson(HttpTransport.NETWORK_ERROR_STATUS, HttpTransport.NETWORK_ERROR_MESSAGE);
        }
        final Message msg = HttpTransport.message(result, callback);
        HttpTransport.onMain(new Runnable() {
            @Override
            public void run() {
                newHandler().dispatchMessage(msg);
            }
        });
    }

    HttpUriRequest newRequest() throws Exception {
        return new HttpGet(HttpTransport.withQuery(url, params));
    }

    /** Made on the main looper: it hands the answer to the callback. */
    Handler newHandler() {
        return new ResponseHandler(this);
    }
}
