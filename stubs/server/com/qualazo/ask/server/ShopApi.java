package com.qualazo.ask.server;

import static com.qualazo.ask.server.Store.number;
import static com.qualazo.ask.server.Store.text;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shop: flash-sale topics, products and brands, coupons, the mama group and the promotion rebate.
 * Catalogue (data/shop.json): categories, brands, products (with stock), topics (start and length in
 * minutes from the server's start), coupon definitions, the mama group's terms and the promotion rules.
 * State: invite codes used, commissions earned by them, withdrawals, mama group applications, topic shares.
 * Web pages the app opens (product, coupon, mama group, topic and invite pages) are served here as HTML.
 */
public class ShopApi {
    static final int PRODUCT_PAGE = 6;
    static final String HOST = "http://mqa.example";
    static final String COUPON_HOST = "http://mqa.app.example";

    /** A flash-sale topic of the catalogue; its times follow from the server's start. */
    static class Topic {
        String id;
        String name;
        String intro;
        String picUrl;
        long start;
        long stop;
        List<String> products = new ArrayList<String>();
        List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();

        String flag(long now) {
            return now < start ? "coming" : now < stop ? "now" : "past";
        }
    }

    /** Money earned (commission, positive) or taken out (withdrawal, negative), in cents. */
    static class Entry {
        int uid;
        long cents;
        long time;
        /** Who was invited (commission); null for a withdrawal. */
        User invitee;
        /** The WeChat id paid to (withdrawal). */
        String weixin;
    }

    private final Store store;
    private final long started = System.currentTimeMillis();
    private final Map<String, Map<String, Object>> products = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> brands = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();
    /** The inviter's uid by invitee uid (an invite code can be used once per account). */
    private final Map<Integer, Integer> invitedBy = new LinkedHashMap<Integer, Integer>();
    private final Map<Integer, Long> invitedAt = new LinkedHashMap<Integer, Long>();
    private final List<Entry> ledger = new ArrayList<Entry>();
    /** Mama group applications: the WeChat id given, by uid. */
    private final Map<Integer, String> mamatuan = new LinkedHashMap<Integer, String>();
    /** When each user first saw the coupon list (their coupons count from then). */
    private final Map<Integer, Long> couponsSince = new LinkedHashMap<Integer, Long>();
    /** How often each topic was shared to Weibo. */
    private final Map<String, Integer> shares = new LinkedHashMap<String, Integer>();

    public ShopApi(Store store) {
        this.store = store;
        store.parts.put(ShopApi.class, this);
        for (Map<String, Object> m : store.list("shop_products")) products.put(text(m.get("id")), m);
        for (Map<String, Object> m : store.list("shop_brands")) brands.put(text(m.get("id")), m);
        for (Map<String, Object> m : store.list("shop_topics")) {
            Topic t = new Topic();
            t.id = text(m.get("id"));
            t.name = text(m.get("name"));
            t.intro = text(m.get("intro"));
            t.picUrl = "http://img.example/shop/topic/" + t.id + ".png";
            // whole minutes, so that the times the app gets in seconds match
            long base = started / 60000 * 60000;
            t.start = base + number(m.get("start_minutes")) * 60000L;
            t.stop = t.start + number(m.get("minutes")) * 60000L;
            for (Object p : list(m.get("products"))) t.products.add(text(p));
            for (Object c : list(m.get("content"))) t.content.add(map(c));
            topics.put(t.id, t);
        }
    }

    public void register(ApiServer server) {
        server.on("mqa.example", "/shop/list_topic", this::listTopics);
        server.on("mqa.example", "/shop/list_category", req -> store.list("shop_categories"));
        server.on("mqa.example", "/shop/topic_info", this::topicInfo);
        server.on("mqa.example", "/shop/share_topic", this::shareTopic);
        server.on("mqa.example", "/shop/list_product", this::listProducts);
        server.on("mqa.example", "/shop/list_brand", this::listBrands);
        server.on("mqa.app.example", "/coupon/list", this::listCoupons);
        server.on("mqa.app.example", "/user/setinvitecode", this::setInviteCode);
        server.on("mqa.example", "/mamatuan/status", this::mamatuanStatus);
        server.on("mqa.example", "/mamatuan/apply", this::mamatuanApply);
        server.on("mqa.example", "/mamatuan/cashout", this::cashout);
        server.on("mqa.example", "/popularize/info", this::popularizeInfo);
        server.on("mqa.example", "/popularize/account", this::popularizeAccount);
        // web pages
        server.on("mqa.example", "/shop/item.html", this::productPage);
        server.on("mqa.example", "/shop/pay.html", this::payPage);
        server.on("mqa.example", "/shop/topic.html", this::topicPage);
        server.on("mqa.app.example", "/coupon/page.html", this::couponPage);
        server.on("mqa.example", "/mamatuan/intro.html", this::mamatuanPage);
        server.on("mqa.example", "/popularize/invite.html", this::invitePage);
    }

    /** The invite code of an account (fixed for it, different for every account). */
    public static String inviteCode(User u) {
        return Integer.toString(u.uid * 7 + 46656, 36).toUpperCase();
    }

    /** Who invited the user (null: no invite code used). */
    public User inviter(User u) {
        Integer by = invitedBy.get(u.uid);
        return by == null ? null : store.users.get(by);
    }

    /** What the user could withdraw now, in cents. */
    public long balance(User u) {
        long sum = 0;
        for (Entry e : ledger) if (e.uid == u.uid) sum += e.cents;
        return sum;
    }

    /** The WeChat id the user applied to the mama group with (null: not applied). */
    public String mamatuanApplication(User u) {
        return mamatuan.get(u.uid);
    }

    /** Records that the invitee used the inviter's code at the given time (also reached from the app's /user/setinvitecode). */
    public void invite(User inviter, User invitee, long time) {
        invitedBy.put(invitee.uid, inviter.uid);
        invitedAt.put(invitee.uid, time);
        Entry e = new Entry();
        e.uid = inviter.uid;
        e.cents = cents(promotion("invite_reward"));
        e.time = time;
        e.invitee = invitee;
        ledger.add(e);
    }

    // ---- flash sales

    /** The topics running now (ending soonest first), then the coming ones (soonest first), then the past ones (latest first). */
    Object listTopics(Request req) {
        final long now = System.currentTimeMillis();
        List<Topic> all = new ArrayList<Topic>(topics.values());
        Collections.sort(all, new Comparator<Topic>() {
            @Override
            public int compare(Topic a, Topic b) {
                int ra = rank(a.flag(now));
                int rb = rank(b.flag(now));
                if (ra != rb) return ra - rb;
                if (ra == 0) return Long.compare(a.stop, b.stop);
                if (ra == 1) return Long.compare(a.start, b.start);
                return Long.compare(b.stop, a.stop);
            }
        });
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (Topic t : all) {
            String flag = t.flag(now);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", t.id);
            m.put("name", t.name);
            m.put("pic_url", t.picUrl);
            m.put("flag", flag);
            m.put("start_at", String.valueOf(t.start / 1000));
            m.put("stop_at", String.valueOf(t.stop / 1000));
            m.put("time", String.valueOf(timeIcon(t.start)));
            m.put("time_text", "now".equals(flag) ? "正在特卖" : "past".equals(flag) ? "已结束" : startText(t.start, now));
            res.add(m);
        }
        return res;
    }

    static int rank(String flag) {
        return "now".equals(flag) ? 0 : "coming".equals(flag) ? 1 : 2;
    }

    /** The picture of the hour a sale starts at: 0 night, 1 morning, 2 and 3 noon, 4 afternoon, 5 evening. */
    static int timeIcon(long start) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h < 6 ? 0 : h < 11 ? 1 : h < 12 ? 2 : h < 14 ? 3 : h < 18 ? 4 : 5;
    }

    /** "今天 10:00 开抢", "明天 …", or the date. */
    static String startText(long start, long now) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(start);
        Calendar n = Calendar.getInstance();
        n.setTimeInMillis(now);
        long days = dayNumber(s) - dayNumber(n);
        String hm = new SimpleDateFormat("HH:mm").format(new Date(start));
        String day = days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : new SimpleDateFormat("M月d日").format(new Date(start));
        return day + " " + hm + " 开抢";
    }

    private static long dayNumber(Calendar c) {
        return (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    Topic needTopic(Request req) {
        Topic t = topics.get(req.get("id", ""));
        if (t == null) throw new Fail(1, "特卖专场不存在");
        return t;
    }

    Object topicInfo(Request req) {
        Topic t = needTopic(req);
        Map<String, Object> topic = new LinkedHashMap<String, Object>();
        topic.put("id", t.id);
        topic.put("name", t.name);
        topic.put("intro", t.intro);
        StringBuilder plain = new StringBuilder();
        List<Map<String, Object>> blocks = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : t.content) {
            Map<String, Object> b = new LinkedHashMap<String, Object>();
            String tag = text(c.get("tag"));
            b.put("tag", tag);
            if ("img".equals(tag)) {
                Map<String, Object> attr = new LinkedHashMap<String, Object>();
                attr.put("src", text(c.get("src")));
                attr.put("width", number(c.get("width")));
                attr.put("height", number(c.get("height")));
                b.put("attr", attr);
            } else {
                b.put("text", text(c.get("text")));
                plain.append(text(c.get("text")));
            }
            blocks.add(b);
        }
        topic.put("content", plain.toString());
        topic.put("content_json", new com.google.gson.Gson().toJson(blocks));
        topic.put("pic_url", t.picUrl);
        topic.put("start_at", String.valueOf(t.start / 1000));
        topic.put("stop_at", String.valueOf(t.stop / 1000));
        topic.put("create_at", String.valueOf(started / 1000));
        topic.put("is_deleted", "0");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String id : t.products) {
            Map<String, Object> p = products.get(id);
            if (p != null) list.add(product(p));
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("topic", topic);
        res.put("product_list", list);
        res.put("share_url", HOST + "/shop/topic.html?id=" + t.id);
        return res;
    }

    /** Shares a topic to the user's Sina Weibo (only an account signed in with Weibo has one). */
    Object shareTopic(Request req) {
        User u = req.user();
        Topic t = needTopic(req);
        if (!"sina".equals(u.thirdType)) throw new Fail(1038, "请先绑定新浪微博");
        Integer n = shares.get(t.id);
        shares.put(t.id, n == null ? 1 : n + 1);
        return "分享成功";
    }

    // ---- products and brands

    Map<String, Object> product(Map<String, Object> p) {
        String id = text(p.get("id"));
        BigDecimal price = new BigDecimal(text(p.get("price")));
        BigDecimal market = new BigDecimal(text(p.get("market_price")));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", id);
        m.put("name", text(p.get("name")));
        m.put("price", price.setScale(2).toPlainString());
        m.put("market_price", market.setScale(2).toPlainString());
        // the discount in tenths ("8.1" 折); none when the price is not below the market price
        m.put("discount", price.compareTo(market) < 0
                ? price.multiply(BigDecimal.TEN).divide(market, 1, RoundingMode.HALF_UP).toPlainString() + "折" : "");
        m.put("pic_url", "http://img.example/shop/product/" + id + ".png");
        // "1" on sale, "3" sold out
        m.put("status", number(p.get("stock")) > 0 ? "1" : "3");
        m.put("buy_url", HOST + "/shop/item.html?id=" + id);
        return m;
    }

    String needCategory(Request req) {
        String id = req.get("category_id", "");
        for (Map<String, Object> c : store.list("shop_categories")) if (id.equals(text(c.get("id")))) return id;
        throw new Fail(1, "分类不存在");
    }

    /** A category's products (of one brand when brand_id is given), a page at a time after the product id given. */
    Object listProducts(Request req) {
        String category = needCategory(req);
        String brand = req.get("brand_id", "");
        if (!brand.isEmpty() && !brands.containsKey(brand)) throw new Fail(1, "品牌不存在");
        String after = req.get("id", "");
        boolean past = after.isEmpty();
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : products.values()) {
            if (!past) {
                past = after.equals(text(p.get("id")));
                continue;
            }
            if (!category.equals(text(p.get("category_id")))) continue;
            if (!brand.isEmpty() && !brand.equals(text(p.get("brand_id")))) continue;
            if (res.size() == PRODUCT_PAGE) break;
            res.add(product(p));
        }
        return res;
    }

    /** The brands that have products in the category. */
    Object listBrands(Request req) {
        String category = needCategory(req);
        Set<String> ids = new LinkedHashSet<String>();
        for (Map<String, Object> p : products.values()) {
            if (category.equals(text(p.get("category_id")))) ids.add(text(p.get("brand_id")));
        }
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (String id : ids) {
            Map<String, Object> b = brands.get(id);
            if (b == null) continue;
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", id);
            m.put("cname", text(b.get("cname")));
            m.put("ename", text(b.get("ename")));
            m.put("create_at", text(b.get("create_at")));
            res.add(m);
        }
        return res;
    }

    // ---- coupons and invite codes

    /** The user's coupons: each valid for its days from when the user got it; the invite coupon is used once an invite code was. */
    Object listCoupons(Request req) {
        User u = req.user();
        Long since = couponsSince.get(u.uid);
        if (since == null) couponsSince.put(u.uid, since = System.currentTimeMillis());
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : store.list("shop_coupons")) {
            String type = text(c.get("type"));
            boolean used = "invite".equals(type) && invitedBy.containsKey(u.uid);
            long from = used ? invitedAt.get(u.uid) : since;
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("type", type);
            m.put("url", COUPON_HOST + "/coupon/page.html?id=" + text(c.get("id")));
            m.put("is_used", used ? "1" : "0");
            m.put("icon", text(c.get("icon")));
            m.put("title", text(c.get("title")));
            m.put("start_at", day.format(new Date(from)));
            m.put("end_at", day.format(new Date(from + number(c.get("days")) * 86400000L)));
            res.add(m);
        }
        return res;
    }

    /** Uses a friend's invite code: once per account, never one's own; the friend earns the commission. */
    Object setInviteCode(Request req) {
        User u = req.user();
        String code = req.need("invite_code", "请输入邀请码").toUpperCase();
        User inviter = null;
        for (User other : store.users.values()) if (inviteCode(other).equals(code)) inviter = other;
        if (inviter == null) throw new Fail(1, "邀请码不正确，请重试。");
        if (inviter.uid == u.uid) throw new Fail(1, "不能填写自己的邀请码");
        if (invitedBy.containsKey(u.uid)) throw new Fail(1, "您已经填写过邀请码了");
        invite(inviter, u, System.currentTimeMillis());
        return "邀请码使用成功";
    }

    // ---- mama group

    @SuppressWarnings("unchecked")
    Map<String, Object> section(String key) {
        Object v = store.data.get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
    }

    Object mamatuanStatus(Request req) {
        User u = req.user();
        Map<String, Object> m = section("shop_mamatuan");
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("content", text(m.get("content")));
        res.put("url", HOST + "/mamatuan/intro.html");
        res.put("status", mamatuan.containsKey(u.uid) ? "1" : "0");
        return res;
    }

    /** Applies with a WeChat id (letters, digits, "-" or "_", 6–20, starting with a letter; or a mobile number), once. */
    Object mamatuanApply(Request req) {
        User u = req.user();
        String weixin = checkWeixin(req);
        if (mamatuan.containsKey(u.uid)) throw new Fail(1, "您已经申请过了，请耐心等待客服联系");
        mamatuan.put(u.uid, weixin);
        return "申请已提交";
    }

    static String checkWeixin(Request req) {
        String weixin = req.need("weixin", "请输入微信号");
        if (!weixin.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}|1\\d{10}")) throw new Fail(1, "微信号格式不正确");
        return weixin;
    }

    // ---- promotion rebate

    String promotion(String key) {
        return text(section("shop_promotion").get(key));
    }

    Object popularizeInfo(Request req) {
        User u = req.user();
        String code = inviteCode(u);
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("invite_code", code);
        res.put("rule_title", promotion("rule_title"));
        res.put("rule_content", String.format(promotion("rule_content"), promotion("invite_reward"), promotion("min_cashout")));
        res.put("share_url", HOST + "/popularize/invite.html?code=" + code);
        return res;
    }

    /** Earnings of yesterday, of the last 7 days and in all; what can be withdrawn; commissions and withdrawals, newest first. */
    Object popularizeAccount(Request req) {
        User u = req.user();
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        long todayNo = dayNumber(today);
        long yesterday = 0;
        long week = 0;
        long total = 0;
        List<Entry> mine = new ArrayList<Entry>();
        for (Entry e : ledger) {
            if (e.uid != u.uid) continue;
            mine.add(0, e);
            if (e.cents <= 0) continue;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(e.time);
            if (dayNumber(c) == todayNo - 1) yesterday += e.cents;
            if (e.time > now - 7 * 86400000L) week += e.cents;
            total += e.cents;
        }
        SimpleDateFormat when = new SimpleDateFormat("MM-dd HH:mm");
        List<Map<String, Object>> history = new ArrayList<Map<String, Object>>();
        for (Entry e : mine) {
            Map<String, Object> h = new LinkedHashMap<String, Object>();
            if (e.invitee != null) {
                h.put("mobile", masked(e.invitee));
                h.put("content", when.format(new Date(e.time)) + " 邀请成功，佣金 +" + money(e.cents) + "元");
            } else {
                h.put("mobile", "提现");
                h.put("content", when.format(new Date(e.time)) + " 提现 " + money(-e.cents) + "元 至微信 " + e.weixin + "，审核中");
            }
            history.add(h);
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("yesterday", money(yesterday));
        res.put("last_week", money(week));
        res.put("total", money(total));
        res.put("amount", money(balance(u)));
        res.put("history", history);
        return res;
    }

    /** A withdrawal to a WeChat id: a positive amount (at most 2 decimals), at least the minimum, at most the balance. */
    Object cashout(Request req) {
        User u = req.user();
        String weixin = checkWeixin(req);
        String amount = req.need("amount", "请输入提现金额");
        if (!amount.matches("\\d{1,7}(\\.\\d{1,2})?")) throw new Fail(1, "提现金额不正确");
        long cents = cents(amount);
        if (cents <= 0) throw new Fail(1, "提现金额不正确");
        if (cents < cents(promotion("min_cashout"))) throw new Fail(1, "最低提现金额为" + promotion("min_cashout") + "元");
        if (cents > balance(u)) throw new Fail(1, "可提现金额不足");
        Entry e = new Entry();
        e.uid = u.uid;
        e.cents = -cents;
        e.time = System.currentTimeMillis();
        e.weixin = weixin;
        ledger.add(e);
        return "提现申请已提交，请等待审核";
    }

    static String masked(User u) {
        String m = u.mobile == null ? "" : u.mobile;
        return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : u.uname;
    }

    static long cents(String amount) {
        return new BigDecimal(amount).movePointRight(2).longValue();
    }

    static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    // ---- web pages

    /** A product's page: what it is and costs, and the way to pay (which this server cannot take). */
    Object productPage(Request req) {
        Map<String, Object> p = products.get(req.get("id", ""));
        if (p == null) return page(404, "商品不存在", "<p>商品不存在或已下架。</p>");
        Map<String, Object> m = product(p);
        String body = "<h1>" + esc(text(m.get("name"))) + "</h1>"
                + "<p class=\"price\">￥" + m.get("price") + " <del>￥" + m.get("market_price") + "</del> " + esc(text(m.get("discount"))) + "</p>"
                + ("3".equals(m.get("status")) ? "<p>已售罄</p>" : "<p><a href=\"" + HOST + "/shop/pay.html?id=" + m.get("id") + "\">立即购买</a></p>")
                + "<p id=\"user\"></p>";
        return page(200, text(m.get("name")), body);
    }

    /** Payment: there is no payment service here, so every order stays unpaid. */
    Object payPage(Request req) {
        Map<String, Object> p = products.get(req.get("id", ""));
        if (p == null) return page(404, "商品不存在", "<p>商品不存在或已下架。</p>");
        return page(200, "订单未支付", "<p>" + esc(text(p.get("name"))) + "</p><p>支付未完成，订单未支付。</p>");
    }

    Object topicPage(Request req) {
        Topic t = topics.get(req.get("id", ""));
        if (t == null) return page(404, "特卖专场不存在", "<p>特卖专场不存在。</p>");
        StringBuilder body = new StringBuilder("<h1>" + esc(t.name) + "</h1><p>" + esc(t.intro) + "</p><ul>");
        for (String id : t.products) {
            Map<String, Object> p = products.get(id);
            if (p != null) {
                body.append("<li><a href=\"").append(HOST).append("/shop/item.html?id=").append(id).append("\">")
                        .append(esc(text(p.get("name")))).append("</a></li>");
            }
        }
        return page(200, t.name, body.append("</ul>").toString());
    }

    Object couponPage(Request req) {
        for (Map<String, Object> c : store.list("shop_coupons")) {
            if (text(c.get("id")).equals(req.get("id", ""))) {
                return page(200, text(c.get("title")), "<h1>" + esc(text(c.get("title"))) + "</h1><p>"
                        + esc(text(c.get("text"))) + "</p><p>有效期" + number(c.get("days")) + "天</p><p id=\"user\"></p>");
            }
        }
        return page(404, "优惠券不存在", "<p>优惠券不存在。</p>");
    }

    Object mamatuanPage(Request req) {
        Map<String, Object> m = section("shop_mamatuan");
        return page(200, text(m.get("title")), "<h1>" + esc(text(m.get("title"))) + "</h1><p>"
                + esc(text(m.get("content"))).replace("\n", "<br>") + "</p><p>" + esc(text(m.get("page_text"))) + "</p>");
    }

    Object invitePage(Request req) {
        String code = req.get("code", "").toUpperCase();
        for (User u : store.users.values()) {
            if (inviteCode(u).equals(code)) {
                return page(200, "好友邀请", "<h1>" + esc(u.uname) + " 邀请您加入</h1><p>注册后在“优惠券”中填写邀请码 <b>"
                        + esc(code) + "</b>，即可领取优惠券。</p>");
            }
        }
        return page(404, "邀请码不存在", "<p>邀请码不存在。</p>");
    }

    /**
     * An HTML page. The shop's pages ask the app who is signed in (JSInterface.checkAppLogin, answered by
     * outputAppUserInfo) and greet the user.
     */
    static ApiServer.Raw page(int code, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body
                + "<script>function outputAppUserInfo(u){var e=document.getElementById('user');if(e){e.innerText=u.nick_name+'，欢迎您';}}"
                + "if(window.JSInterface){JSInterface.checkAppLogin();}</script></body></html>";
        return new ApiServer.Raw(code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- catalogue values (Gson reads numbers as doubles)

    static List<?> list(Object v) {
        return v instanceof List ? (List<?>) v : new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
    }
}
