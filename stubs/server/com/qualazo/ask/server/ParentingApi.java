package com.qualazo.ask.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parenting articles: lists, search, article pages, comments, collections; the third-party
 * accounts users bind for sharing (/setting/bind, on every host) and the shares to them. The
 * articles are catalogue data ("parenting_articles" in data/parenting.json); comments, reads,
 * collections, bindings and shares are made by the app.
 */
public class ParentingApi {
    /** Articles in one page of a list, comments in one page of an article. */
    static final int PAGE = 10;
    static final int MAX_COMMENT = 500;

    /** A comment on an article, or a reply to another comment of the same article. */
    static class Comment {
        int id;
        int articleId;
        User author;
        String content;
        long createdAt;
        Comment parent;
        boolean deleted;
    }

    /** A third-party account a user bound for sharing. */
    static class Binding {
        String type;
        String thirdId;
        String token;
        String expiresIn;
    }

    private final Store store;
    private final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
    /** Article ids each user collected, by user id, in the order collected. */
    private final Map<Integer, Set<Integer>> collects = new LinkedHashMap<Integer, Set<Integer>>();
    /** Reads of each article since start, on top of the catalogue's count. */
    private final Map<Integer, Integer> reads = new LinkedHashMap<Integer, Integer>();
    /** Bound accounts by user id: type ("sina"/"qq") → account. */
    private final Map<Integer, Map<String, Binding>> bindings = new LinkedHashMap<Integer, Map<String, Binding>>();
    /** Articles shared through the server, as "uid:article id", in order. */
    public final List<String> shares = new ArrayList<String>();

    public ParentingApi(Store store) {
        this.store = store;
        store.parts.put(ParentingApi.class, this);
    }

    public void register(ApiServer server) {
        server.on("api.app.example", "/article/list", this::list);
        server.on("api.app.example", "/article/search", this::search);
        server.on("api.qa-app.example", "/article/detail", this::detail);
        server.on("api.qa-app.example", "/article/list_comment", this::listComments);
        server.on("api.qa-app.example", "/article/add_comment", this::addComment);
        server.on("api.qa-app.example", "/article/collect", this::collect);
        server.on("api.qa-app.example", "/article/share", this::share);
        server.on("api.qa-app.example", "/account/del_acomment", this::deleteComment);
        server.on("/setting/bind", this::bind);
    }

    // ---- articles

    /** The catalogue, newest first. */
    List<Map<String, Object>> articles() {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(store.list("parenting_articles"));
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(number(b, "create_at"), number(a, "create_at"));
            }
        });
        return all;
    }

    Map<String, Object> article(String id) {
        for (Map<String, Object> a : store.list("parenting_articles")) {
            if (String.valueOf(number(a, "id")).equals(id == null ? "" : id.trim())) return a;
        }
        return null;
    }

    Map<String, Object> needArticle(String id) {
        Map<String, Object> a = article(id);
        if (a == null) throw new Fail(1, "文章不存在或已删除");
        return a;
    }

    /** One article as the app reads it ("P"), for the viewer (may be null); the list form has no content. */
    public Map<String, Object> articleJson(Map<String, Object> a, User viewer, boolean withContent) {
        int id = (int) number(a, "id");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", String.valueOf(id));
        m.put("atitle", a.get("atitle"));
        m.put("summary", a.get("summary"));
        m.put("acontent", withContent ? a.get("acontent") : "");
        String pic = a.get("pic_url") == null ? "" : String.valueOf(a.get("pic_url"));
        m.put("pic_url", pic);
        m.put("has_img", pic.isEmpty() ? "0" : "1");
        m.put("count_comment", String.valueOf(commentsOf(id).size()));
        Integer more = reads.get(id);
        m.put("count_read", String.valueOf(number(a, "count_read") + (more == null ? 0 : more)));
        m.put("create_at", String.valueOf(number(a, "create_at")));
        m.put("is_collect", viewer != null && collected(viewer).contains(id) ? 1 : 0);
        return m;
    }

    /**
     * A page of one type: "up" with a pivot id gives the articles older than the pivot, "down"
     * with one those newer than it, anything else the newest page. is_elite "1" keeps the elite
     * articles only.
     */
    Object list(Request req) {
        int type = req.getInt("type", 1);
        boolean elite = "1".equals(req.get("is_elite"));
        long pivot = req.getInt("id", 0);
        boolean older = "up".equals(req.get("page")) && pivot > 0;
        boolean newer = "down".equals(req.get("page")) && pivot > 0;
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : articles()) {
            if (number(a, "type") != type || (elite && number(a, "is_elite") != 1)) continue;
            if (older && number(a, "id") >= pivot) continue;
            if (newer && number(a, "id") <= pivot) continue;
            if (page.size() == PAGE) break;
            page.add(articleJson(a, req.user, false));
        }
        return page;
    }

    /** Articles of every type whose title, summary or text holds the keyword, newest first. */
    Object search(Request req) {
        String keyword = req.need("keyword", "请输入关键字。").toLowerCase();
        boolean elite = "1".equals(req.get("is_elite"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : articles()) {
            if (elite && number(a, "is_elite") != 1) continue;
            String text = a.get("atitle") + " " + a.get("summary") + " "
                    + String.valueOf(a.get("acontent")).replaceAll("<[^>]+>", "");
            if (text.toLowerCase().contains(keyword)) found.add(articleJson(a, req.user, false));
        }
        return found;
    }

    /** An article page; each call counts a read. */
    Object detail(Request req) {
        Map<String, Object> a = needArticle(req.get("id"));
        int id = (int) number(a, "id");
        Integer more = reads.get(id);
        reads.put(id, more == null ? 1 : more + 1);
        return articleJson(a, req.user, true);
    }

    /** Collects the article, or lets it go when it is collected already. */
    Object collect(Request req) {
        User u = req.user();
        int id = (int) number(needArticle(req.get("aid")), "id");
        Set<Integer> mine = collected(u);
        if (mine.remove(id)) return "已取消收藏";
        mine.add(id);
        return "收藏成功";
    }

    Set<Integer> collected(User u) {
        Set<Integer> s = collects.get(u.uid);
        if (s == null) collects.put(u.uid, s = new LinkedHashSet<Integer>());
        return s;
    }

    /** The articles a user collected, latest first, as the app's lists read them ("P"). */
    public List<Map<String, Object>> collectedArticles(User u) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Integer id : collected(u)) {
            Map<String, Object> a = article(String.valueOf(id));
            if (a != null) list.add(0, articleJson(a, u, false));
        }
        return list;
    }

    // ---- comments

    List<Comment> commentsOf(int articleId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            if (c.articleId == articleId && !c.deleted) list.add(c);
        }
        return list;
    }

    /** The comments of an article in the order written, after the cursor comment ("cid", "0" = from the first). */
    Object listComments(Request req) {
        int id = (int) number(needArticle(req.get("aid")), "id");
        int after = req.getInt("cid", 0);
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (Comment c : commentsOf(id)) {
            if (c.id <= after) continue;
            if (page.size() == PAGE) break;
            Map<String, Object> m = commentJson(c, req.user);
            m.put("parent", c.parent == null || c.parent.deleted ? new ArrayList<Object>() : commentJson(c.parent, req.user));
            page.add(m);
        }
        return page;
    }

    private Map<String, Object> commentJson(Comment c, User viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("comment_id", String.valueOf(c.id));
        m.put("user_id", String.valueOf(c.author.uid));
        m.put("is_self", viewer == c.author ? "1" : "0");
        m.put("is_star", c.author.isStar);
        m.put("user_name", c.author.uname);
        m.put("user_avatar", c.author.avatar);
        m.put("baby_age", c.author.babyAge());
        m.put("create_at", String.valueOf(c.createdAt / 1000));
        m.put("ccontent", c.content);
        return m;
    }

    /** A comment on the article "aid", or (aid "0") a reply to the comment "cid". */
    Object addComment(Request req) {
        User u = req.user();
        String content = req.need("content", "请输入评论内容");
        if (content.length() > MAX_COMMENT) throw new Fail(1, "评论不能超过" + MAX_COMMENT + "字");
        Comment c = new Comment();
        int cid = req.getInt("cid", 0);
        if (cid != 0) {
            Comment parent = comments.get(cid);
            if (parent == null || parent.deleted) throw new Fail(1, "该评论已删除");
            c.parent = parent;
            c.articleId = parent.articleId;
        } else {
            c.articleId = (int) number(needArticle(req.get("aid")), "id");
        }
        c.id = store.nextId();
        c.author = u;
        c.content = content;
        c.createdAt = System.currentTimeMillis();
        comments.put(c.id, c);
        // A reply to a comment becomes a notice for its author (the messages part is built before this one).
        if (store.part(MessageApi.class) != null) store.part(MessageApi.class).parentingComment(c);
        return "评论成功";
    }

    /** Deletes one of the signed-in user's own comments. */
    Object deleteComment(Request req) {
        User u = req.user();
        Comment c = comments.get(req.getInt("cid", 0));
        if (c == null || c.deleted) throw new Fail(1, "评论不存在或已删除");
        if (c.author != u) throw new Fail(1, "只能删除自己的评论");
        c.deleted = true;
        return "删除成功";
    }

    // ---- sharing through a bound third-party account

    /** Shares the article to the user's bound Weibo/QQ account: 1038 while none is bound. */
    Object share(Request req) {
        User u = req.user();
        int id = (int) number(needArticle(req.get("id")), "id");
        if (!isBound(u, null)) throw new Fail(1038, "请先绑定微博账号");
        shares.add(u.uid + ":" + id);
        return "分享成功";
    }

    /** Binds a Weibo ("sina") or QQ account to the signed-in user for sharing. */
    Object bind(Request req) {
        User u = req.user();
        String type = req.get("type", "");
        if (!"sina".equals(type) && !"qq".equals(type)) throw new Fail(1, "不支持的账号类型");
        Binding b = new Binding();
        b.type = type;
        b.thirdId = req.need("third_id", "授权失败，请重试");
        b.token = req.need("token", "授权失败，请重试");
        b.expiresIn = req.get("time_expire", "");
        for (User other : store.users.values()) {
            if (other == u) continue;
            boolean signedInWith = type.equals(other.thirdType) && b.thirdId.equals(other.openid);
            Binding theirs = bindingsOf(other).get(type);
            if (signedInWith || (theirs != null && b.thirdId.equals(theirs.thirdId))) {
                throw new Fail(1, "该账号已绑定其他用户");
            }
        }
        bindingsOf(u).put(type, b);
        return "绑定成功";
    }

    private Map<String, Binding> bindingsOf(User u) {
        Map<String, Binding> m = bindings.get(u.uid);
        if (m == null) bindings.put(u.uid, m = new LinkedHashMap<String, Binding>());
        return m;
    }

    /**
     * Whether the user can share through a third-party account of the type ("sina"/"qq"; null or
     * empty: any): signed in with one, or bound one.
     */
    public boolean isBound(User u, String type) {
        boolean any = type == null || type.isEmpty();
        if (u.thirdType != null && u.openid != null && (any ? !"weixin".equals(u.thirdType) : type.equals(u.thirdType))) {
            return true;
        }
        Map<String, Binding> mine = bindingsOf(u);
        return any ? !mine.isEmpty() : mine.containsKey(type);
    }

    static long number(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
