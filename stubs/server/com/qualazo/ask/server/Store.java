package com.qualazo.ask.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/** The API server's state, all in memory; the catalogue comes from data.json at start. */
public class Store {
    /** Adds the counts a part of the server keeps (questions, fans …) to a user's profile. */
    public interface Counter {
        void count(User user, Map<String, Object> profile);
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private int lastId = 1000;

    public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    public final Map<String, Integer> sessions = new LinkedHashMap<String, Integer>();
    /** The last verification code sent to each mobile number. */
    public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    public final List<Counter> counters = new ArrayList<Counter>();
    /** stubs/server/data/*.json: catalogue data that no job of the app creates (each file's keys, merged). */
    public final Map<String, Object> data;
    /** The signed-in user of the call being answered (null when none or between calls): a counter may show who looks. */
    public User viewer;
    /** The parts of the server, by class, so that one part can read another's state. */
    public final Map<Class<?>, Object> parts = new LinkedHashMap<Class<?>, Object>();

    public Store() {
        data = readData();
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    public User newUser() {
        User u = new User(nextId());
        users.put(u.uid, u);
        return u;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public User user(String uid) {
        try {
            return users.get(Integer.parseInt(uid));
        } catch (Exception e) {
            return null;
        }
    }

    /** A user named by a request parameter, or failure 1 with the text the app shows. */
    public User needUser(String uid) {
        User u = user(uid);
        if (u == null) throw new Fail(1, "用户不存在");
        return u;
    }

    public String newSession(User u) {
        String sid = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        sessions.put(sid, u.uid);
        return sid;
    }

    public String code() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    public <T> T part(Class<T> type) {
        return type.cast(parts.get(type));
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
    }

    /** A catalogue value as text ("" for none); Gson reads numbers as doubles, a whole one is written without ".0". */
    public static String text(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    /** A catalogue value as a whole number; 0 when it is none. */
    public static int number(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return Integer.parseInt(text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A page of a list kept newest first (ids falling): cursor 0 the first page; else newer, the page of rows
     * just newer than the cursor row; else the rows older than it.
     */
    public static <T> List<T> page(List<T> newestFirst, ToIntFunction<T> id, int cursor, boolean newer, int size) {
        List<T> rows = new ArrayList<T>();
        if (cursor <= 0) {
            for (T t : newestFirst) if (rows.size() < size) rows.add(t);
        } else if (newer) {
            for (T t : newestFirst) if (id.applyAsInt(t) > cursor) rows.add(t);
            rows = rows.subList(Math.max(0, rows.size() - size), rows.size());
        } else {
            for (T t : newestFirst) if (id.applyAsInt(t) < cursor && rows.size() < size) rows.add(t);
        }
        return new ArrayList<T>(rows);
    }

    private static Map<String, Object> readData() {
        Map<String, Object> all = new LinkedHashMap<String, Object>();
        File[] files = new File(System.getProperty("api.data", "stubs/server/data")).listFiles();
        if (files == null) throw new IllegalStateException("no API server data folder (run from the project's root)");
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (!f.getName().endsWith(".json")) continue;
            try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                Map<String, Object> m = new Gson().fromJson(in, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
                if (m != null) all.putAll(m);
            } catch (Exception e) {
                throw new IllegalStateException("API server data file " + f + ": " + e, e);
            }
        }
        return all;
    }

}
