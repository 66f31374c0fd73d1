package com.qualazo.ask.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualazo.ask.net.param.ErrorJson;
import com.qualazo.ask.net.param.StringPair;
import com.qualazo.ask.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The transport GetRequest and PostRequest share: one DefaultHttpClient per request with the
 * caller's timeouts, the stored session cookie sent and the answer's cookies kept, parameters
 * encoded as UTF-8, and the answer handed to the main looper.
 */
final class HttpTransport {
    static final String CHARSET = "UTF-8";
    /** Status written into the error JSON when the server could not be reached. */
    static final String NETWORK_ERROR_STATUS = "-1";
    static final String NETWORK_ERROR_MESSAGE = "网络连接失败，请检查网络后重试";
    static final String SERVER_ERROR_MESSAGE = "服务器繁忙，请稍后重试";

    private HttpTransport() {
    }

    static List<NameValuePair> toPairs(List<StringPair> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            for (StringPair p : params) {
                pairs.add(new BasicNameValuePair(p.getKey() == null ? "" : p.getKey(),
                        p.getValue() == null ? "" : p.getValue()));
            }
        }
        return pairs;
    }

    /** The url with the parameters appended as a UTF-8 query string. */
    static String withQuery(String url, List<StringPair> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair p : toPairs(params)) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(p.getName(), CHARSET)).append('=')
                    .append(URLEncoder.encode(p.getValue(), CHARSET));
        }
        if (query.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    static HttpEntity formEntity(List<StringPair> params) throws UnsupportedEncodingException {
        return new UrlEncodedFormEntity(toPairs(params), CHARSET);
    }

    /**
     * A multipart/form-data body: every parameter as a text part, then the file under fileField.
     */
    static HttpEntity multipartEntity(List<StringPair> params, String fileField, File file) throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair p : toPairs(params)) {
            write(out, "--" + boundary + "\r\n");
            write(out, "Content-Disposition: form-data; name=\"" + p.getName() + "\"\r\n");
            write(out, "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n");
            write(out, p.getValue());
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "\r\n");
        write(out, "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n");
        write(out, "Content-Type: " + contentTypeOf(file) + "\r\n\r\n");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        write(out, "\r\n--" + boundary + "--\r\n");
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes(CHARSET);
        out.write(bytes, 0, bytes.length);
    }

    private static String contentTypeOf(File file) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    /**
     * Sends the request and returns the answer's text. A failure to reach the server, or an HTTP
     * error status without a body, comes back as the app's error JSON with a non-zero status.
     */
    static String execute(HttpUriRequest request, int connectTimeout, int readTimeout) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpParams httpParams = client.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
            HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
            CookieUtil.attachCookies(request);
            HttpResponse response = client.execute(request);
            CookieUtil.saveCookies(response);
            int code = response.getStatusLine().getStatusCode();
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), CHARSET);
            if ((code < 200 || code >= 300) && body.trim().length() == 0) {
                return ErrorJson.buildErrorJson(String.valueOf(code), SERVER_ERROR_MESSAGE);
            }
            return body;
        } catch (Exception e) {
            Logger.log("requestError", request.getURI() + " " + e);
            return ErrorJson.buildErrorJson(NETWORK_ERROR_STATUS, NETWORK_ERROR_MESSAGE);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** A message carrying the answer as obj and the callback under "callback" in its data. */
    static Message message(String result, ThreadCallback callback) {
        Message msg = Message.obtain();
        msg.obj = result;
        Bundle data = new Bundle();
        data.putSerializable("callback", callback);
        msg.setData(data);
        return msg;
    }

    /** Runs the delivery on the main looper, where the result handlers are made. */
    static void onMain(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
