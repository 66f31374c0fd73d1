package com.qualazo.ask.net;

import android.content.Context;
import android.os.Message;

import com.qualazo.ask.net.param.ErrorJson;
import com.qualazo.ask.net.param.StringPair;

import java.io.File;
import java.util.List;

import org.apache.http.client.methods.HttpPost;

/**
 * A POST request run on DefaultThreadPool: the parameters go out as a UTF-8 form (repeated keys
 * kept, null values sent as ""), or, with a file, as multipart/form-data with the file under
 * "pic". The answer (or the error JSON of a failed connection) reaches the callback through
 * ResultHandler on the main looper.
 */
public class PostRequest extends BaseTask {
    /** Form field of an uploaded picture. */
    static final String FILE_FIELD = "pic";

    transient Context context;
    transient ThreadCallback callback;
    File file;
    List<StringPair> params;
    boolean checkNetwork;
    String loadingMessage;
    boolean cancelable;
    public int callbackId;

    public PostRequest(Context context, ThreadCallback callback, String url, List<StringPair> params,
                       boolean checkNetwork, String loadingMessage, boolean cancelable,
                       int connectTimeout, int readTimeout, int callbackId) {
        this(null, context, callback, url, params, checkNetwork, loadingMessage, cancelable,
                connectTimeout, readTimeout, callbackId);
    }

    public PostRequest(File file, Context context, ThreadCallback callback, String url, List<StringPair> params,
                       boolean checkNetwork, String loadingMessage, boolean cancelable,
                       int connectTimeout, int readTimeout, int callbackId) {
        this.file = file;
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
            HttpPost post = new HttpPost(url);
            if (file != null) {
                post.setEntity(HttpTransport.multipartEntity(params, FILE_FIELD, file));
            } else {
                post.setEntity(HttpTransport.formEntity(params));
            }
            request = post;
            result = HttpTransport.execute(post, connectTimeout, readTimeout);
        } catch (Exception e) {
            result = ErrorJson.buildErrorJson(HttpTransport.NETWORK_ERROR_STATUS, HttpTransport.NETWORK_ERROR_MESSAGE);
        }
        final Message msg = HttpTransport.message(result, callback);
        HttpTransport.onMain(new Runnable() {
            @Override
            public void run() {
                new ResultHandler(PostRequest.this).dispatchMessage(msg);
            }
        });
    }
}
