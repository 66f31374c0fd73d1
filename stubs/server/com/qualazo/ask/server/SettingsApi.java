package com.qualazo.ask.server;

import static com.qualazo.ask.server.Store.number;
import static com.qualazo.ask.server.Store.text;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Settings and more: push switches, the app's newest version and its APK, experts and certified
 * users, the gold leaderboard, the gold mall (gifts, exchanges, orders) and recommended apps.
 * Catalogue (data/settings.json): the version record, the experts and certified users, the gifts
 * and the apps.
 */
public class SettingsApi {
    static final int STAR_PAGE = 10;
    static final int GIFT_PAGE = 10;
    static final int ORDER_PAGE = 10;
    static final int RICH_TOP = 50;
    /** Order states: waiting to be sent; cancelled (gold and stock given back). */
    static final String ORDER_WAITING = "0";
    static final String ORDER_CANCELLED = "1";
    /** The push switches of /account/update and their names in the answer. */
    private static final String[][] PUSH_KINDS = {
            {"is_push_pm", "私信"}, {"is_push_reply", "回答"}, {"is_push_article", "育儿文章"}};

    /** A gift of the gold mall; its stock changes with exchanges and cancellations. */
    static class Gift {
        String id;
        String name;
        String size;
        String logo;
        int price;
        int stock;
    }

    /** An exchange of a gift by a user. */
    static class Order {
        int id;
        int uid;
        Gift gift;
        int gold;
        String status = ORDER_WAITING;
        String createAt;
    }

    private final Store store;
    /** Push switches by user id: kind ("is_push_pm" …) → on. A switch never set is on. */
    private final Map<Integer, Map<String, Boolean>> push = new LinkedHashMap<Integer, Map<String, Boolean>>();
    private final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
    private final List<Order> orders = new ArrayList<Order>();
    /** Users made from the catalogue's experts and certified users, on the first call that lists users. */
    private boolean starsMade;
    private final Set<Integer> recommended = new HashSet<Integer>();

    public SettingsApi(Store store) {
        this.store = store;
        store.parts.put(SettingsApi.class, this);
        for (Map<String, Object> m : store.list("settings_gifts")) {
            Gift g = new Gift();
            g.id = text(m.get("id"));
            g.name = text(m.get("wname"));
            g.size = text(m.get("size"));
            g.logo = text(m.get("logo_url"));
            g.price = number(m.get("price_gold"));
            g.stock = number(m.get("stock"));
            gifts.put(g.id, g);
        }
    }

    public void register(ApiServer server) {
        server.on("mqa.example", "/account/update", this::updatePush);
        server.on("api.app.example", "/account/update", this::updatePush);
        server.on("mqa.example", "/default/get_ver_android", this::version);
        server.on("api.example", "/default/get_ver_android", this::version);
        server.on("api.example", "/default/download_apk", this::apk);
        server.on("api.service.example", "/default/list_star", this::listStars);
        server.on("api.example", "/default/list_rich", this::listRich);
        server.on("api.example", "/default/get_rank_rich", this::myRank);
        server.on("api.service.example", "/account/count_gold", this::countGold);
        server.on("api.service.example", "/welfare/list", this::listGifts);
        server.on("api.service.example", "/welfare/exchange", this::exchange);
        server.on("api.service.example", "/welfare/list_order", this::listOrders);
        server.on("api.service.example", "/welfare/cancel_order", this::cancelOrder);
        server.on("api.example", "/default/apps", req -> store.list("settings_apps"));
    }

    /** Whether the user wants pushes of a kind ("is_push_pm", "is_push_reply", "is_push_article"). */
    public boolean pushOn(User user, String kind) {
        Map<String, Boolean> m = push.get(user.uid);
        return m == null || !Boolean.FALSE.equals(m.get(kind));
    }

    /** How many of the gift are left (-1: no such gift). */
    public int stock(String giftId) {
        Gift g = gifts.get(giftId);
        return g == null ? -1 : g.stock;
    }

    // ---- push switches

    Object updatePush(Request req) {
        User u = req.user();
        StringBuilder answer = new StringBuilder();
        for (String[] kind : PUSH_KINDS) {
            String v = req.get(kind[0]);
            if (v == null) continue;
            if (!"0".equals(v) && !"1".equals(v)) throw new Fail(1, "设置的值不正确");
            Map<String, Boolean> m = push.get(u.uid);
            if (m == null) push.put(u.uid, m = new LinkedHashMap<String, Boolean>());
            m.put(kind[0], "1".equals(v));
            if (answer.length() > 0) answer.append("，");
            answer.append("1".equals(v) ? "已开启" : "已关闭").append(kind[1]).append("推送");
        }
        if (answer.length() == 0) throw new Fail(1, "没有要修改的设置");
        return answer.toString();
    }

    // ---- version and APK

    @SuppressWarnings("unchecked")
    private Map<String, Object> versionRecord() {
        Object v = store.data.get("settings_version");
        if (!(v instanceof Map)) throw new Fail(1, "暂无版本信息");
        return (Map<String, Object>) v;
    }

    Object version(Request req) {
        Map<String, Object> v = versionRecord();
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("version", text(v.get("version")));
        res.put("url", "http://api.example/default/download_apk?file=" + text(v.get("apk")));
        res.put("description", text(v.get("description")));
        return res;
    }

    /** The newest version's APK (a zip naming its version), or 404 for any other file. */
    Object apk(Request req) throws Exception {
        Map<String, Object> v = versionRecord();
        if (!text(v.get("apk")).equals(req.get("file", ""))) {
            return new ApiServer.Raw(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        }
        return new ApiServer.Raw("application/vnd.android.package-archive", apkBytes(v));
    }

    static byte[] apkBytes(Map<String, Object> v) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write(("version=" + text(v.get("version")) + "\n" + text(v.get("description")) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            // the rest of the package's size, as data that does not compress
            byte[] rest = new byte[Math.max(0, number(v.get("apk_size")))];
            new Random(text(v.get("version")).hashCode()).nextBytes(rest);
            zip.putNextEntry(new ZipEntry("assets/data.bin"));
            zip.write(rest);
        }
        return bytes.toByteArray();
    }

    // ---- experts, certified users and the gold leaderboard

    private void makeStars() {
        if (starsMade) return;
        starsMade = true;
        for (Map<String, Object> m : store.list("settings_stars")) {
            User u = store.newUser();
            u.uname = text(m.get("uname"));
            u.isStar = text(m.get("star"));
            u.starContent = text(m.get("star_content"));
            u.identity = text(m.get("identity"));
            u.gold = number(m.get("gold"));
            if ("1".equals(text(m.get("recommend")))) recommended.add(u.uid);
        }
    }

    /** Experts ("2") and certified users ("1"), recommended ones first; identity narrows to one kind. */
    Object listStars(Request req) {
        makeStars();
        String identity = req.get("identity", "");
        List<User> stars = new ArrayList<User>();
        for (User u : store.users.values()) {
            boolean star = "1".equals(u.isStar) || "2".equals(u.isStar);
            if (star && (identity.isEmpty() || identity.equals(u.isStar))) stars.add(u);
        }
        Collections.sort(stars, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int ra = recommended.contains(a.uid) ? 0 : 1;
                int rb = recommended.contains(b.uid) ? 0 : 1;
                return ra != rb ? ra - rb : a.uid - b.uid;
            }
        });
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (User u : after(stars, req.get("user_id", "0"), STAR_PAGE)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("user_id", String.valueOf(u.uid));
            m.put("identity", u.isStar);
            m.put("uname", u.uname);
            m.put("avatar", u.avatar);
            m.put("scontent", u.starContent);
            m.put("is_recommend", recommended.contains(u.uid) ? "1" : "0");
            m.put("is_member", 0);
            m.put("is_expert_user", "2".equals(u.isStar) ? 1 : 0);
            res.add(m);
        }
        return res;
    }

    /** A page of the list after the user with that id ("0": from the start; an id not in the list: nothing). */
    private static List<User> after(List<User> list, String cursor, int size) {
        int from = 0;
        if (!"0".equals(cursor) && !cursor.isEmpty()) {
            from = -1;
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(list.get(i).uid).equals(cursor)) from = i + 1;
            }
            if (from < 0) return new ArrayList<User>();
        }
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    /** A user's place by gold: one more than the number of users with more gold (equal gold, equal place). */
    private int rank(User user) {
        int rank = 1;
        for (User u : store.users.values()) if (u.gold > user.gold) rank++;
        return rank;
    }

    Object listRich(Request req) {
        makeStars();
        List<User> all = new ArrayList<User>(store.users.values());
        Collections.sort(all, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return a.gold != b.gold ? b.gold - a.gold : a.uid - b.uid;
            }
        });
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (User u : after(all, req.get("user_id", "0"), RICH_TOP)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("avatar", u.avatar);
            m.put("count_gold_mqa", String.valueOf(u.gold));
            m.put("no", rank(u));
            m.put("uname", u.uname);
            m.put("user_id", String.valueOf(u.uid));
            m.put("is_star", u.isStar == null || u.isStar.isEmpty() ? "0" : u.isStar);
            m.put("is_member", 0);
            res.add(m);
        }
        return res;
    }

    Object myRank(Request req) {
        User u = req.user();
        makeStars();
        return "第" + rank(u) + "名";
    }

    // ---- gold mall

    Object countGold(Request req) {
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("count_gold", String.valueOf(req.user().gold));
        return res;
    }

    Object listGifts(Request req) {
        int page = Math.max(1, req.getInt("p", 1));
        List<Gift> all = new ArrayList<Gift>(gifts.values());
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * GIFT_PAGE; i < Math.min(page * GIFT_PAGE, all.size()); i++) {
            Gift g = all.get(i);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", g.id);
            m.put("logo_url", g.logo);
            m.put("price_gold", String.valueOf(g.price));
            m.put("size", g.size);
            m.put("wname", g.name);
            m.put("stock", String.valueOf(g.stock));
            res.add(m);
        }
        return res;
    }

    /** Takes the gift's gold from the user and one from its stock, and makes an order waiting to be sent. */
    Object exchange(Request req) {
        User u = req.user();
        Gift g = gifts.get(req.get("id", ""));
        if (g == null) throw new Fail(1, "礼品不存在");
        if (g.stock <= 0) throw new Fail(1, "该礼品已兑换完");
        if (u.gold < g.price) throw new Fail(1, "金币不足，还差" + (g.price - u.gold) + "金币");
        u.gold -= g.price;
        g.stock--;
        Order o = new Order();
        o.id = store.nextId();
        o.uid = u.uid;
        o.gift = g;
        o.gold = g.price;
        o.createAt = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        orders.add(o);
        return "兑换成功";
    }

    /** The user's orders, newest first: the first page (id "0"), older ones ("up") or newer ones ("down") than id. */
    Object listOrders(Request req) {
        User u = req.user();
        int cursor = req.getInt("id", 0);
        boolean newer = "down".equals(req.get("page")) && cursor > 0;
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.uid != u.uid) continue;
            if (cursor > 0 && (newer ? o.id <= cursor : o.id >= cursor)) continue;
            if (!newer && res.size() == ORDER_PAGE) break;
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", String.valueOf(o.id));
            m.put("logo_url", o.gift.logo);
            m.put("welfare_id", o.gift.id);
            m.put("amount_gold", String.valueOf(o.gold));
            m.put("wname", o.gift.name);
            m.put("status_order", o.status);
            m.put("create_at", o.createAt);
            res.add(m);
        }
        return res;
    }

    /** Gives the order's gold back to the user and the gift back to the stock. */
    Object cancelOrder(Request req) {
        User u = req.user();
        Order found = null;
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(req.get("id")) && o.uid == u.uid) found = o;
        }
        if (found == null) throw new Fail(1, "订单不存在");
        if (ORDER_CANCELLED.equals(found.status)) throw new Fail(1, "订单已取消");
        found.status = ORDER_CANCELLED;
        u.gold += found.gold;
        found.gift.stock++;
        return "订单已取消";
    }
}
