package com.qualazo.ask.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * Profiles: user pages, follows and fans, the blacklist, my questions, answers, likes and favourites.
 * Follows, blocks and the likes users give answers are kept here; questions, answers and collections are
 * read from the parts that keep them (QaApi, ChoiceApi, ParentingApi). A user who blocked another can't be
 * followed by them (nor messaged: MessageApi asks blocked()).
 */
public class ProfileApi {
    /** Rows in one page of a profile list. */
    static final int PAGE = 10;
    /** A place within this distance (km) of a catalogue city is in that city. */
    static final double CITY_RADIUS_KM = 100;

    /** One user following another. */
    public static class Follow {
        public final int id;
        public final User from;
        public final User to;

        Follow(int id, User from, User to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    /** A user on another's blacklist. */
    public static class Block {
        public final int id;
        public final User owner;
        public final User blocked;

        Block(int id, User owner, User blocked) {
            this.id = id;
            this.owner = owner;
            this.blocked = blocked;
        }
    }

    /** A like a user gave an answer, for the list of likes its author received. */
    static class Like {
        final int id;
        final QaApi.Reply reply;
        final User by;
        final long createdAt = System.currentTimeMillis();

        Like(int id, QaApi.Reply reply, User by) {
            this.id = id;
            this.reply = reply;
            this.by = by;
        }
    }

    private final Store store;
    /** In the order made (oldest first), as are blocks and likes. */
    private final List<Follow> follows = new ArrayList<Follow>();
    private final List<Block> blocks = new ArrayList<Block>();
    private final List<Like> likes = new ArrayList<Like>();

    public ProfileApi(Store store) {
        this.store = store;
        store.parts.put(ProfileApi.class, this);
        store.counters.add(this::count);
    }

    public void register(ApiServer server) {
        store.part(QaApi.class).listeners.add(new QaApi.Listener() {
            @Override
            public void approved(QaApi.Reply reply, User by) {
                liked(reply, by);
            }
        });
        server.on("/user/follow", this::follow);
        server.on("/user/list_fans", req -> userList(req, true));
        server.on("/user/list_follow", req -> userList(req, false));
        server.on("/black/add", this::block);
        server.on("/black/del", this::unblock);
        server.on("/black/list", this::blacklist);
        server.on("/user/list_q_v4", this::questionsOf);
        server.on("/user/list_reply_v4", this::repliesOf);
        server.on("/user/list_reply", this::answersOf);
        server.on("/user/list_approve", this::likesOf);
        server.on("api.example", "/default/get_city", this::city);
        server.on("m.parentforum.example", "/choice/list_collect_article", this::collectedFeatured);
        server.on("m.parentforum.example", "/article/collect", this::uncollectFeatured);
        server.on("api.app.example", "/user/list_article_collect_v4", this::collectedParenting);
    }

    // ---- accessors for other parts

    public boolean follows(User from, User to) {
        return from != null && to != null && followOf(from, to) != null;
    }

    /** Whether the owner put the other user on their blacklist. */
    public boolean blocked(User owner, User other) {
        return owner != null && other != null && blockOf(owner, other) != null;
    }

    /** The users following u, the latest first. */
    public List<User> fansOf(User u) {
        List<User> list = new ArrayList<User>();
        for (Follow f : follows) if (f.to == u) list.add(0, f.from);
        return list;
    }

    /** The users u follows, the latest followed first. */
    public List<User> followedBy(User u) {
        List<User> list = new ArrayList<User>();
        for (Follow f : follows) if (f.from == u) list.add(0, f.to);
        return list;
    }

    /** count_follow and count_fans of a profile; is_follow and is_black as the signed-in user sees it. */
    void count(User u, Map<String, Object> profile) {
        profile.put("count_follow", String.valueOf(followedBy(u).size()));
        profile.put("count_fans", String.valueOf(fansOf(u).size()));
        profile.put("is_follow", follows(store.viewer, u) ? "1" : "0");
        profile.put("is_black", blocked(store.viewer, u) ? 1 : 0);
    }

    // ---- follows

    Follow followOf(User from, User to) {
        for (Follow f : follows) if (f.from == from && f.to == to) return f;
        return null;
    }

    /** Follows the user, or stops following them; nobody follows a user who blocked them, or one they blocked. */
    Object follow(Request req) {
        User me = req.user();
        User other = store.needUser(req.get("uid", ""));
        if (other == me) throw new Fail(1, "不能关注自己");
        Follow f = followOf(me, other);
        if (f != null) {
            follows.remove(f);
            return "已取消关注";
        }
        if (blocked(other, me)) throw new Fail(1, "对方已将你加入黑名单，无法关注");
        if (blocked(me, other)) throw new Fail(1, "你已将对方加入黑名单，请先移出黑名单");
        follows.add(new Follow(store.nextId(), me, other));
        store.part(MessageApi.class).addNotice(other, me, false, MessageApi.FOLLOW, me.uid, 0, "关注了你", "");
        return "关注成功";
    }

    /**
     * A page of a user's fans or of the users they follow ("F"), the latest first: id_page "0" the first
     * page, else page "down" the rows newer than that row, "up" the older ones. is_follow: whether the
     * signed-in user follows the row's user.
     */
    Object userList(Request req, boolean fans) {
        User owner = store.needUser(req.get("uid", ""));
        List<Follow> list = new ArrayList<Follow>();
        for (Follow f : follows) if ((fans ? f.to : f.from) == owner) list.add(0, f);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Follow f : page(list, x -> x.id, req.getInt("id_page", 0), "down".equals(req.get("page")))) {
            User u = fans ? f.from : f.to;
            rows.add(AccountApi.map("id", String.valueOf(f.id), "user_id", String.valueOf(u.uid), "uname", u.uname,
                    "avatar", u.avatar, "baby_age", u.babyAge(), "is_follow", follows(req.user, u) ? "1" : "0",
                    "is_member", 0));
        }
        return rows;
    }

    // ---- the blacklist

    Block blockOf(User owner, User other) {
        for (Block b : blocks) if (b.owner == owner && b.blocked == other) return b;
        return null;
    }

    /** Puts the user on the signed-in user's blacklist; follows between the two end. */
    Object block(Request req) {
        User me = req.user();
        User other = store.needUser(req.get("uid", ""));
        if (other == me) throw new Fail(1, "不能把自己加入黑名单");
        if (blocked(me, other)) throw new Fail(1, "对方已在黑名单中");
        blocks.add(new Block(store.nextId(), me, other));
        follows.remove(followOf(me, other));
        follows.remove(followOf(other, me));
        return "已加入黑名单";
    }

    Object unblock(Request req) {
        User me = req.user();
        Block b = blockOf(me, store.needUser(req.get("uid", "")));
        if (b == null) throw new Fail(1, "对方不在黑名单中");
        blocks.remove(b);
        return "已移出黑名单";
    }

    /** The signed-in user's blacklist ("BlackInfo"), the latest first; bid: the rows older than that row. */
    Object blacklist(Request req) {
        User me = req.user();
        List<Block> mine = new ArrayList<Block>();
        for (Block b : blocks) if (b.owner == me) mine.add(0, b);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Block b : page(mine, x -> x.id, req.getInt("bid", 0), false)) {
            rows.add(AccountApi.map("id", String.valueOf(b.id), "uid", String.valueOf(b.blocked.uid),
                    "user_name", b.blocked.uname, "user_avatar", b.blocked.avatar, "baby_age", b.blocked.babyAge()));
        }
        return rows;
    }

    // ---- a user's questions, answers and the likes their answers got

    /**
     * A user's questions ("MI"), the newest first, older than last_id when given. Questions asked
     * anonymously are listed to their asker only.
     */
    Object questionsOf(Request req) {
        User owner = store.needUser(req.get("uid", ""));
        List<QaApi.Question> list = new ArrayList<QaApi.Question>();
        for (QaApi.Question q : qa().questionsBy(owner)) if (!q.guest || req.user == owner) list.add(q);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (QaApi.Question q : page(list, x -> x.qid, req.getInt("last_id", 0), false)) {
            rows.add(AccountApi.map("id", String.valueOf(q.qid), "qcontent", q.content, "create_at", day(q.createdAt),
                    "count_reply", String.valueOf(q.liveReplies().size()), "has_img", q.picUrl.isEmpty() ? "0" : "1",
                    "pic_url", q.picUrl));
        }
        return rows;
    }

    /** A user's answers ("MI"), the newest first, older than last_id when given; preply: what each answered. */
    Object repliesOf(Request req) {
        User owner = store.needUser(req.get("uid", ""));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (QaApi.Reply r : page(qa().repliesBy(owner), x -> x.rid, req.getInt("last_id", 0), false)) {
            Map<String, Object> json = qa().replyJson(r, req.user);
            rows.add(AccountApi.map("reply_id", String.valueOf(r.rid), "rcontent", json.get("rcontent"),
                    "question_id", String.valueOf(r.question.qid), "qcontent", r.question.content,
                    "create_at", day(r.createdAt), "preply", AccountApi.map("rcontent", answered(r))));
        }
        return rows;
    }

    /**
     * A user's answers as "my answers" reads them, the newest first: rid "0" the first page, else page "down"
     * the newer ones, "up" the older ones. preply is what the answer replied to: the answer it quoted, else the
     * question.
     */
    Object answersOf(Request req) {
        User owner = store.needUser(req.get("uid", ""));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (QaApi.Reply r : page(qa().repliesBy(owner), x -> x.rid, req.getInt("rid", 0), "down".equals(req.get("page")))) {
            Map<String, Object> json = qa().replyJson(r, req.user);
            Map<String, Object> p = r.parent != null ? qa().replyJson(r.parent, req.user) : qa().questionJson(r.question, req.user, false);
            Map<String, Object> preply = AccountApi.map("rcontent", answered(r), "user_id", p.get("user_id"),
                    "is_star", p.get("is_star"), "star_content", "", "user_name", p.get("user_name"),
                    "user_avatar", p.get("user_avatar"), "create_at", p.get("create_at"));
            rows.add(AccountApi.map("reply_id", String.valueOf(r.rid), "question_id", String.valueOf(r.question.qid),
                    "create_at", json.get("create_at"), "rcontent", json.get("rcontent"), "is_member", 0, "preply", preply));
        }
        return rows;
    }

    /** The text an answer replied to: the quoted answer's, else the question's. */
    private String answered(QaApi.Reply r) {
        if (r.parent == null) return r.question.content;
        return r.parent.deleted ? "该回答已删除" : String.valueOf(qa().replyJson(r.parent, null).get("rcontent"));
    }

    /** Keeps a like; a user's earlier like of the same answer (taken back since) is forgotten. */
    void liked(QaApi.Reply reply, User by) {
        likes.removeIf(l -> l.reply == reply && l.by == by);
        likes.add(new Like(store.nextId(), reply, by));
    }

    /**
     * The likes a user's answers got and still have, the latest first: aid "0" the first page, else page
     * "down" the newer ones, "up" the older ones.
     */
    Object likesOf(Request req) {
        User owner = store.needUser(req.get("uid", ""));
        List<Like> list = new ArrayList<Like>();
        for (Like l : likes) {
            if (l.reply.author == owner && qa().reply(String.valueOf(l.reply.rid)) != null
                    && l.reply.approvers.contains(l.by.uid)) list.add(0, l);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Like l : page(list, x -> x.id, req.getInt("aid", 0), "down".equals(req.get("page")))) {
            rows.add(AccountApi.map("aid", String.valueOf(l.id), "reply_id", String.valueOf(l.reply.rid),
                    "question_id", String.valueOf(l.reply.question.qid), "user_id", String.valueOf(l.by.uid),
                    "is_star", l.by.isStar, "user_name", l.by.uname, "user_avatar", l.by.avatar,
                    "baby_age", l.by.babyAge(), "rcontent", qa().replyJson(l.reply, req.user).get("rcontent"),
                    "qcontent", l.reply.question.content, "create_at", QaApi.shownTime(l.createdAt), "is_member", 0));
        }
        return rows;
    }

    // ---- where a user is

    /**
     * The catalogue city nearest to the place (longitude, latitude) when one is within CITY_RADIUS_KM; else the
     * city the signed-in user gave; else "" (unknown).
     */
    Object city(Request req) {
        double lng, lat;
        try {
            lng = Double.parseDouble(req.get("longitude", ""));
            lat = Double.parseDouble(req.get("latitude", ""));
        } catch (NumberFormatException e) {
            throw new Fail(1, "位置不正确");
        }
        String best = null;
        double bestKm = CITY_RADIUS_KM;
        for (Map<String, Object> c : store.list("profile_city_points")) {
            double km = distanceKm(lat, lng, ((Number) c.get("lat")).doubleValue(), ((Number) c.get("lng")).doubleValue());
            if (km <= bestKm) {
                bestKm = km;
                best = String.valueOf(c.get("name"));
            }
        }
        if (best != null) return best;
        return req.user != null ? req.user.city : "";
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- favourites

    /** The featured articles the signed-in user collected, the latest first, after the article last_id. */
    Object collectedFeatured(Request req) {
        User me = req.user();
        List<ChoiceApi.Article> list = new ArrayList<ChoiceApi.Article>();
        for (ChoiceApi.Article a : choice().collectedArticles(me.uid)) if (a != null) list.add(a);
        int last = req.getInt("last_id", 0);
        int from = 0;
        if (last > 0) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) if (list.get(i).id == last) from = i + 1;
        }
        int num = Math.max(1, Math.min(50, req.getInt("num", PAGE)));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = from; i < Math.min(from + num, list.size()); i++) {
            ChoiceApi.Article a = list.get(i);
            rows.add(AccountApi.map("id", String.valueOf(a.id), "article_id", String.valueOf(a.id), "title", a.title,
                    "pic_url", a.picUrl));
        }
        return AccountApi.map("list", rows);
    }

    /** Takes a featured article (aid) out of the signed-in user's favourites. */
    Object uncollectFeatured(Request req) {
        User me = req.user();
        if (!choice().removeCollection(me.uid, req.getInt("aid", -1))) throw new Fail(1, "这篇文章不在你的收藏中");
        return "已取消收藏";
    }

    /** The parenting articles the signed-in user collected ("P"), the latest first; the page number (from 1) comes under an empty name. */
    Object collectedParenting(Request req) {
        User me = req.user();
        if (!String.valueOf(me.uid).equals(req.get("uid", String.valueOf(me.uid)))) throw new Fail(1, "只能查看自己的收藏");
        List<Map<String, Object>> list = store.part(ParentingApi.class).collectedArticles(me);
        int p = Math.max(1, req.getInt("", 1));
        return new ArrayList<Map<String, Object>>(list.subList(Math.min((p - 1) * PAGE, list.size()), Math.min(p * PAGE, list.size())));
    }

    // ---- helpers

    private QaApi qa() {
        return store.part(QaApi.class);
    }

    private ChoiceApi choice() {
        return store.part(ChoiceApi.class);
    }

    /** A page of a profile list kept newest first (see Store.page). */
    static <T> List<T> page(List<T> newestFirst, ToIntFunction<T> id, int cursor, boolean newer) {
        return Store.page(newestFirst, id, cursor, newer, PAGE);
    }

    /** The day a thing was written, as the profile lists group their rows. */
    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
