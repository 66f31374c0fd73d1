package com.qualazo.ask.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Ads: the start-up ad and the ad server of the splash-ad SDK.
 * <ul>
 * <li>mqa.example /default/start_ad (GET, no login; the app's URL for it was lost, this path is in
 * the style of its other /default calls): the start-up ad that runs today, the one that started
 * last when several do — {status:2, pic_url, url, pics:[{pic_url, url}]}, or {status:0} when none
 * runs.</li>
 * <li>adserver.example /hh/q2 (POST form, own format, no envelope): the ads of the app's slot (ak,
 * sk): the regular ones (dfads) and the time-sensitive ones running now (ads, st/et in ms), each
 * list with a version computed from its contents (dfv, cpv). An unknown app or slot: HTTP 404.</li>
 * <li>adserver.example /hh/s (POST form): a device's show counts (cts) of ad keys (adks), totals
 * since install, signed with cs = MD5(an + ak + sk + secret + cts + ts) as signed decimal bytes.
 * A wrong signature: HTTP 403; counts and keys that do not pair up: HTTP 400.</li>
 * <li>adserver.example /hh/img/&lt;adk&gt;_&lt;W&gt;x&lt;H&gt;.jpg: the ad's picture, a JPEG of
 * that size in the ad's colour, for the sizes the SDK asks for.</li>
 * </ul>
 * Catalogue (data/ads.json): ads_start (the start-up ads, dates from/to inclusive) and
 * ads_sdk_apps (apps with key, secret and slots, each slot with its dfads and ads).
 */
public class AdApi {
    static final String AD_HOST = "adserver.example";
    static final String IMAGE_BASE = "http://" + AD_HOST + "/hh/img/";
    /** The picture sizes the SDK asks for (portrait; landscape the swapped ones). */
    static final Set<String> SIZES = new HashSet<String>(Arrays.asList("320x480", "640x1136", "640x960",
            "768x1024", "1536x2048", "480x800", "800x1280", "480x320", "1136x640", "960x640", "1024x768",
            "2048x1536", "800x480", "1280x800"));
    private static final Pattern IMAGE = Pattern.compile("/hh/img/(.+)_(\\d+)x(\\d+)\\.jpg");

    private final Store store;
    /** Show counts reported by each device (dd): ad key → the device's total since install. */
    private final Map<String, Map<String, Integer>> shows = new LinkedHashMap<String, Map<String, Integer>>();

    public AdApi(Store store) {
        this.store = store;
        store.parts.put(AdApi.class, this);
    }

    public void register(ApiServer server) {
        server.on("/default/start_ad", this::startAd);
        server.on(AD_HOST, "/hh/q2", this::slotAds);
        server.on(AD_HOST, "/hh/s", this::showReport);
        server.on(AD_HOST, "*", this::image);
    }

    /** How often an ad was shown, over all devices (each device's latest total). */
    public synchronized int shows(String adKey) {
        int n = 0;
        for (Map<String, Integer> device : shows.values()) {
            Integer c = device.get(adKey);
            if (c != null) n += c;
        }
        return n;
    }

    // ---- the start-up ad

    Object startAd(Request req) {
        long now = System.currentTimeMillis();
        Map<String, Object> best = null;
        for (Map<String, Object> ad : store.list("ads_start")) {
            if (runs(ad, now) && (best == null || day(ad.get("from"), false) > day(best.get("from"), false))) {
                best = ad;
            }
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        if (best == null) {
            res.put("status", 0);
            return res;
        }
        res.put("status", 2);
        res.put("pic_url", best.get("pic_url"));
        res.put("url", best.get("url"));
        List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
        Object given = best.get("pics");
        if (given instanceof List) {
            for (Object p : (List<?>) given) {
                Map<?, ?> pic = (Map<?, ?>) p;
                Map<String, Object> one = new LinkedHashMap<String, Object>();
                one.put("pic_url", pic.get("pic_url"));
                one.put("url", pic.get("url"));
                pics.add(one);
            }
        }
        res.put("pics", pics);
        return res;
    }

    // ---- the SDK's ad server

    Object slotAds(Request req) {
        Map<String, Object> app = app(req.get("ak"));
        Map<String, Object> slot = app == null ? null : slot(app, req.get("sk"));
        if (slot == null) return text(404, "unknown app or slot");
        long now = System.currentTimeMillis();
        List<Map<String, Object>> dfads = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ad : maps(slot.get("dfads"))) {
            Map<String, Object> one = new LinkedHashMap<String, Object>();
            one.put("adk", ad.get("adk"));
            one.put("pu", IMAGE_BASE + ad.get("adk"));
            one.put("sht", ((Number) ad.get("sht")).intValue());
            dfads.add(one);
        }
        List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> ad : maps(slot.get("ads"))) {
            if (!runs(ad, now)) continue;
            Map<String, Object> one = new LinkedHashMap<String, Object>();
            one.put("adk", ad.get("adk"));
            one.put("pu", IMAGE_BASE + ad.get("adk"));
            one.put("sht", ((Number) ad.get("sht")).intValue());
            one.put("st", day(ad.get("from"), false));
            one.put("et", day(ad.get("to"), true));
            ads.add(one);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("st", 0);
        reply.put("cpv", version(ads));
        reply.put("dfv", version(dfads));
        reply.put("dfads", dfads);
        reply.put("ads", ads);
        return new ApiServer.Raw("application/json; charset=utf-8",
                new com.google.gson.Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    Object showReport(Request req) throws Exception {
        String ak = req.get("ak", "");
        String sk = req.get("sk", "");
        Map<String, Object> app = app(ak);
        if (app == null || slot(app, sk) == null) return text(404, "unknown app or slot");
        String cts = req.get("cts", "");
        String expected = signedDecimalMd5(req.get("an", "") + ak + sk + app.get("secret") + cts + req.get("ts", ""));
        if (!expected.equals(req.get("cs"))) return text(403, "bad checksum");
        String[] counts = cts.isEmpty() ? new String[0] : cts.split(",");
        String adks = req.get("adks", "");
        String[] keys = adks.isEmpty() ? new String[0] : adks.split(",");
        if (counts.length != keys.length) return text(400, "cts and adks do not pair up");
        Map<String, Integer> parsed = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < keys.length; i++) {
            try {
                parsed.put(keys[i], Integer.parseInt(counts[i].trim()));
            } catch (NumberFormatException e) {
                return text(400, "bad count " + counts[i]);
            }
        }
        synchronized (this) {
            String device = req.get("dd", "") + "|" + req.get("mc", "");
            Map<String, Integer> mine = shows.get(device);
            if (mine == null) shows.put(device, mine = new LinkedHashMap<String, Integer>());
            // totals since install: the newest replaces the older, never lower
            for (Map.Entry<String, Integer> e : parsed.entrySet()) {
                Integer old = mine.get(e.getKey());
                mine.put(e.getKey(), old == null ? e.getValue() : Math.max(old, e.getValue()));
            }
        }
        return text(200, "ok");
    }

    /** An ad's picture in a size the SDK asks for; anything else of the ad host: 404. */
    Object image(Request req) throws Exception {
        Matcher m = IMAGE.matcher(req.path);
        if (!m.matches() || !SIZES.contains(m.group(2) + "x" + m.group(3))) return text(404, "not found");
        Map<String, Object> ad = sdkAd(m.group(1));
        if (ad == null) return text(404, "not found");
        int w = Integer.parseInt(m.group(2));
        int h = Integer.parseInt(m.group(3));
        int rgb = Integer.parseInt(String.valueOf(ad.get("colour")), 16);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        Arrays.fill(row, rgb);
        for (int y = 0; y < h; y++) img.setRGB(0, y, w, 1, row, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return new ApiServer.Raw("image/jpeg", out.toByteArray());
    }

    // ---- catalogue

    private Map<String, Object> app(String ak) {
        for (Map<String, Object> app : store.list("ads_sdk_apps")) {
            if (app.get("ak").equals(ak)) return app;
        }
        return null;
    }

    private Map<String, Object> slot(Map<String, Object> app, String sk) {
        for (Map<String, Object> slot : maps(app.get("slots"))) {
            if (slot.get("sk").equals(sk)) return slot;
        }
        return null;
    }

    private Map<String, Object> sdkAd(String adk) {
        for (Map<String, Object> app : store.list("ads_sdk_apps")) {
            for (Map<String, Object> slot : maps(app.get("slots"))) {
                for (String list : new String[] {"dfads", "ads"}) {
                    for (Map<String, Object> ad : maps(slot.get(list))) {
                        if (ad.get("adk").equals(adk)) return ad;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object list) {
        return list == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) list;
    }

    /** Whether an ad's days (from … to, both inclusive) take in the given moment. */
    private static boolean runs(Map<String, Object> ad, long now) {
        return day(ad.get("from"), false) <= now && now <= day(ad.get("to"), true);
    }

    /** A catalogue day "yyyy-MM-dd" in ms: its first moment, or with end its last. */
    private static long day(Object date, boolean end) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd").parse(String.valueOf(date)).getTime();
            return end ? start + 86400000L - 1 : start;
        } catch (ParseException e) {
            throw new IllegalStateException("ads.json: bad date " + date);
        }
    }

    /** A list's version: changes whenever an ad of it comes, goes or changes. */
    private static String version(List<Map<String, Object>> ads) {
        CRC32 crc = new CRC32();
        crc.update(String.valueOf(ads).getBytes(StandardCharsets.UTF_8));
        return String.valueOf(crc.getValue());
    }

    /** MD5 written as the SDK does: each byte as a signed decimal number, run together. */
    static String signedDecimalMd5(String value) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
            sb.append(b);
        }
        return sb.toString();
    }

    private static ApiServer.Raw text(int code, String body) {
        return new ApiServer.Raw(code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
