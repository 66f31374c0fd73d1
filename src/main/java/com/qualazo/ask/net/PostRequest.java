package com.qualazo.ask.net;

import android.content.Context;
import android.os.Handler;

import com.qualazo.ask.net.param.StringPair;

import java.io.File;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * A POST request run on DefaultThreadPool, with GetRequest's fields: the parameters go out as a
 * UTF-8 form (repeated keys kept, null values sent as ""), or, with a file, as multipart/form-data
 * with the file under "pic". The answer (or the error JSON of a failed connection) reaches the
 * callback through ResultHandler on the main looper.
 */
public class PostRequest extends GetRequest {
    /** Form field of an uploaded picture. */
    static final String FILE_FIELD = "pic";

    File file;

    public PostRequest(Context context, ThreadCallback callback, String url, List<StringPair> params,
                       boolean checkNetwork, String loadingMessage, boolean cancelable,
                       int connectTimeout, int readTimeout, int callbackId) {
        this(null, context, callback, url, params, checkNetwork, loadingMessage, cancelable,
                connectTimeout, readTimeout, callbackId);
    }

    public PostRequest(File file, Context context, ThreadCallback callback, String url, List<StringPair> params,
                       boolean checkNetwork, String loadingMessage, boolean cancelable,
                       int connectTimeout, int readTimeout, int callbackId) {
        super(context, callback, url, params, checkNetwork, loadingMessage, cancelable,
                connectTimeout, readTimeout, callbackId);
        this.file = file;
    }

    @Override
    HttpUriRequest newRequest() throws Exception {
        HttpPost post = new HttpPost(url);
        if (file != null) {
            post.setEntity(HttpTransport.multipartEntity(params, FILE_FIELD, file));
        } else {
            post.setEntity(HttpTransport.formEntity(params));
        }
        return post;
    }

    @Override
    Handler newHandler() {
        return new ResultHandler(this);
    }
}
