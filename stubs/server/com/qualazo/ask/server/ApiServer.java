package com.qualazo.ask.server;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every API host the app calls (stubs/hosts maps them to 127.0.0.1): plain HTTP on
 * port 80 and HTTPS on 443. Answers in the app's envelope {"status":0,"error":"","res":…}; a call
 * that needs a login gets status 1001 without a valid "sid" session cookie.
 * Run alone: java -cp target/test-classes:(the test class path) com.qualazo.ask.server.ApiServer
 */
public class ApiServer {
    /** What a route answers: the "res" of a successful call, or a whole reply of its own. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A reply that is not the JSON envelope (images, web pages, files). */
    public static class Raw {
        final String type;
        final byte[] body;
        /** The HTTP status: 200 unless given. */
        int code = 200;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        /** A reply with another HTTP status (404 for a file that is not there …). */
        public Raw(int code, String type, byte[] body) {
            this(type, body);
            this.code = code;
        }
    }

    private static ApiServer instance;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
    private HttpServer http;
    private HttpsServer https;
    private Store store;

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized ApiServer start() throws Exception {
        if (instance == null) {
            ApiServer s = new ApiServer();
            s.build();
            s.listen();
            instance = s;
        }
        return instance;
    }

    /** Forgets all state: a fresh store, as at start. */
    public static synchronized Store reset() throws Exception {
        start().build();
        return instance.store;
    }

    public static synchronized Store store() throws Exception {
        return start().store;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("api.log", System.getProperty("api.log", "true"));
        start();
        System.out.println("API server on 127.0.0.1:80 and :443");
    }

    /** Registers an answer for a path on every host. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers an answer for a path on one host only (it wins over the path on every host); path "*" takes every path of that host. */
    public void on(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    private synchronized void build() {
        routes.clear();
        store = new Store();
        new Images().register(this);
        new AccountApi(store).register(this);
        new QaApi(store).register(this);
        new ChoiceApi(store).register(this);
        new ProfileApi(store).register(this);
        new MessageApi(store).register(this);
        new SettingsApi(store).register(this);
        new ParentingApi(store).register(this);
        new QuizApi(store).register(this);
        new ShopApi(store).register(this);
        new AdApi(store).register(this);
    }

    private void listen() throws Exception {
        try {
            http = HttpServer.create(new InetSocketAddress(System.getProperty("api.host", "127.0.0.1"), 80), 50);
            https = HttpsServer.create(new InetSocketAddress(System.getProperty("api.host", "127.0.0.1"), 443), 50);
        } catch (BindException e) {
            throw new IllegalStateException("ports 80/443 of 127.0.0.1 are taken (the API server needs them)", e);
        }
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("api.keystore", "stubs/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", this::handle);
            s.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Cookie"),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            Object reply;
            String cookie = null;
            synchronized (this) {
                Integer uid = store.sessions.get(req.cookies.get("sid"));
                if (uid != null) {
                    req.user = store.users.get(uid);
                    req.sessionId = req.cookies.get("sid");
                }
                String oldSession = req.sessionId;
                store.viewer = req.user;
                reply = answer(req);
                store.viewer = null;
                if (req.sessionId != null && !req.sessionId.equals(oldSession)) {
                    cookie = "sid=" + req.sessionId + "; Path=/";
                } else if (req.sessionId == null && oldSession != null) {
                    cookie = "sid=; Path=/; Max-Age=0";
                }
            }
            if (Boolean.getBoolean("api.log")) {
                System.out.println("[api] " + req.method + " " + host + req.path + " " + req.params.keySet());
            }
            byte[] body;
            String type;
            int code = 200;
            if (reply instanceof Raw) {
                body = ((Raw) reply).body;
                type = ((Raw) reply).type;
                code = ((Raw) reply).code;
            } else {
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            if (cookie != null) ex.getResponseHeaders().add("Set-Cookie", cookie);
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    /** The reply to one call: the route's answer in the envelope, or its failure. */
    private Object answer(Request req) {
        Route route = routes.get(req.host + req.path);
        if (route == null) route = routes.get(req.path);
        if (route == null) route = routes.get(req.host + "*");
        if (route == null) return envelope(404, "没有这个接口: " + req.path, null);
        try {
            Object res = route.answer(req);
            return res instanceof Raw ? res : envelope(0, "", res);
        } catch (Fail f) {
            return envelope(f.status, f.error, null);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(500, "服务器错误", null);
        }
    }

    static Map<String, Object> envelope(int status, Object error, Object res) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", status);
        m.put("error", error);
        if (status == 0) m.put("res", res);
        return m;
    }
}
