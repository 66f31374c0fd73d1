package com.qualazo.ask.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One call to the API server: host, path, form/query parameters (repeated keys kept), cookies, uploads. */
public class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    public final Map<String, String> cookies = new LinkedHashMap<String, String>();
    /** Set by the server from the "sid" cookie when it names a live session. */
    public User user;
    public String sessionId;

    public Request(String method, String host, String path, String query, String cookieHeader,
                   String contentType, InputStream body) throws IOException {
        this.method = method;
        this.host = host;
        this.path = path;
        parseForm(query);
        byte[] data = readAll(body);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(data, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            parseForm(new String(data, StandardCharsets.UTF_8));
        }
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
    }

    /** The first value of a parameter, or null. */
    public String get(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String get(String name, String fallback) {
        String v = get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** A parameter that must be present and not empty, else a failure with the given text. */
    public String need(String name, String error) {
        String v = get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(1, error);
        return v.trim();
    }

    public List<String> all(String name) {
        List<String> values = params.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    /** The signed-in user, or a 1001 failure. */
    public User user() {
        if (user == null) throw Fail.login();
        return user;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            add(k, v);
        }
    }

    private void add(String k, String v) {
        List<String> values = params.get(k);
        if (values == null) params.put(k, values = new ArrayList<String>());
        values.add(v);
    }

    private void parseMultipart(byte[] data, String boundary) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                add(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
