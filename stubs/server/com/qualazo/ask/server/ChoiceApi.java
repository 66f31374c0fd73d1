package com.qualazo.ask.server;

import static com.qualazo.ask.server.Store.number;
import static com.qualazo.ask.server.Store.text;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Featured articles: banner and list, article pages, collections, comments, submissions and same-age experience posts.
 * The editors' articles, the banners and the experience posts come from data/choice.json; collections, reads, shares,
 * comments and their reports, uploaded pictures, submitted articles and replies to experience posts are kept here.
 */
public class ChoiceApi {
    /** Articles in a page of the list, comments in a page of an article's comments, rows in a page of "my articles". */
    static final int PAGE = 10;
    /** A submission carries at most this many pictures. */
    static final int MAX_PICTURES = 5;
    /** A comment with this many reports (by different users) is no longer listed. */
    static final int HIDE_AFTER_REPORTS = 3;

    /** An article: an editor's from the catalogue (accepted) or a user's submission (pending until accepted). */
    public static class Article {
        public final int id;
        public final int uid;
        public String uname;
        public String age;
        public String title;
        public String intro;
        public String picUrl;
        public String tagPic = "";
        public String license = "";
        /** The content blocks as the app reads them: {tag, text, attr}. */
        public List<Map<String, Object>> blocks = new ArrayList<Map<String, Object>>();
        public Map<String, Object> helper;
        /** Collections counted before this server started (catalogue), to which the users' collections add. */
        public int baseCollects;
        public int reads;
        public int shares;
        public boolean accepted;
        public final long createdAt = System.currentTimeMillis();
        /** The text and uploaded picture paths of a submission. */
        public String content = "";
        public List<String> picturePaths = new ArrayList<String>();

        Article(int id, int uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    /** A comment on an article, quoting another comment of it when parentId is not 0. */
    public static class Comment {
        public final int id;
        public final int articleId;
        public final int uid;
        public final int parentId;
        public final String content;
        public final String picUrl;
        public final long createdAt = System.currentTimeMillis();
        public final Set<Integer> reporters = new LinkedHashSet<Integer>();

        Comment(int id, int articleId, int uid, int parentId, String content, String picUrl) {
            this.id = id;
            this.articleId = articleId;
            this.uid = uid;
            this.parentId = parentId;
            this.content = content;
            this.picUrl = picUrl;
        }
    }

    /** A picture a user uploaded (for a submission or a reply); path is what the app sends back. */
    public static class Upload {
        public final String path;
        public final int uid;
        public final byte[] bytes;

        Upload(String path, int uid, byte[] bytes) {
            this.path = path;
            this.uid = uid;
            this.bytes = bytes;
        }

        public String url() {
            return "http://img.example/" + path;
        }
    }

    /** A reply to a same-age experience post (to the post, or to one of its replies when replyId is not 0). */
    public static class ExperienceReply {
        public final int id;
        public final int experienceId;
        public final int uid;
        public final int replyId;
        public final String content;
        public final String picUrl;
        public final long createdAt = System.currentTimeMillis();

        ExperienceReply(int id, int experienceId, int uid, int replyId, String content, String picUrl) {
            this.id = id;
            this.experienceId = experienceId;
            this.uid = uid;
            this.replyId = replyId;
            this.content = content;
            this.picUrl = picUrl;
        }
    }

    private final Store store;
    /** Every article by id: the catalogue's and the submitted ones. */
    final Map<Integer, Article> articles = new LinkedHashMap<Integer, Article>();
    /** The ids of the articles each user collected, in the order collected. */
    final Map<Integer, Set<Integer>> collections = new LinkedHashMap<Integer, Set<Integer>>();
    final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
    final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
    /** The experience posts of the catalogue, by id. */
    final Map<Integer, Map<String, Object>> experiences = new LinkedHashMap<Integer, Map<String, Object>>();
    final List<ExperienceReply> experienceReplies = new ArrayList<ExperienceReply>();
    /** Told of each new comment (the messages part notifies the article's or the quoted comment's author). */
    public final List<java.util.function.Consumer<Comment>> commentListeners = new ArrayList<java.util.function.Consumer<Comment>>();

    public ChoiceApi(Store store) {
        this.store = store;
        store.parts.put(ChoiceApi.class, this);
        loadCatalogue();
    }

    public void register(ApiServer server) {
        server.on("/choice/list_show", req -> AccountApi.map("list", banners()));
        server.on("/choice/list_article", this::listArticles);
        server.on("/choice/article_info", this::articleInfo);
        server.on("/choice/add_article_collect", this::collect);
        server.on("/choice/del_article_collect", this::uncollect);
        server.on("/choice/share_article", this::share);
        server.on("/choice/list_article_comments", this::listComments);
        server.on("/choice/add_article_comment", this::addComment);
        server.on("/choice/Report_article_comment", this::reportComment);
        server.on("/choice/add_article", this::submit);
        server.on("/choice/list_my_articles", this::listMyArticles);
        server.on("/experience/upload", this::upload);
        server.on("/experience/reply", this::replyExperience);
    }

    @SuppressWarnings("unchecked")
    private void loadCatalogue() {
        Map<String, Object> editor = store.data.get("choice_editor") instanceof Map
                ? (Map<String, Object>) store.data.get("choice_editor") : new LinkedHashMap<String, Object>();
        for (Map<String, Object> m : store.list("choice_articles")) {
            Article a = new Article(number(m.get("id")), number(editor.get("uid")));
            a.uname = text(editor.get("uname"));
            a.age = text(editor.get("age"));
            a.title = text(m.get("title"));
            a.intro = text(m.get("intro"));
            a.picUrl = text(m.get("pic_url"));
            a.tagPic = text(m.get("tag_pic"));
            a.license = text(m.get("license"));
            a.baseCollects = number(m.get("collect_count"));
            a.reads = number(m.get("read_count"));
            a.accepted = true;
            if (m.get("content_json") instanceof List) {
                for (Object block : (List<Object>) m.get("content_json")) a.blocks.add(integers((Map<String, Object>) block));
            }
            if (m.get("haitao_help") instanceof Map) a.helper = (Map<String, Object>) m.get("haitao_help");
            articles.put(a.id, a);
        }
        for (Map<String, Object> m : store.list("choice_experiences")) experiences.put(number(m.get("id")), m);
    }

    // ---- the list and the banner

    List<Map<String, Object>> banners() {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : store.list("choice_banners")) {
            Article a = articles.get(number(b.get("article_id")));
            if (a != null && a.accepted) rows.add(b);
        }
        return rows;
    }

    /** The accepted articles, newest (highest id) first. */
    public List<Article> publicArticles() {
        List<Article> list = new ArrayList<Article>();
        for (Article a : articles.values()) if (a.accepted) list.add(a);
        Collections.sort(list, (x, y) -> y.id - x.id);
        return list;
    }

    /** id "0" (or up to a newer id with "up"): the first page; "down" from an id: the page of older articles after it. */
    Object listArticles(Request req) {
        int cursor = req.getInt("id", 0);
        boolean older = "down".equals(req.get("direction")) && cursor > 0;
        boolean newer = "up".equals(req.get("direction")) && cursor > 0;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Article a : publicArticles()) {
            if (older && a.id >= cursor || newer && a.id <= cursor) continue;
            if (rows.size() == PAGE) break;
            rows.add(AccountApi.map("id", String.valueOf(a.id), "title", a.title, "pic_url", a.picUrl,
                    "tag_pic", a.tagPic, "collect_count", String.valueOf(collectCount(a)),
                    "is_collected", isCollected(req.user, a) ? "1" : "0"));
        }
        return AccountApi.map("list", rows);
    }

    // ---- one article

    /** An article a user may open: an accepted one, or their own submission. */
    Article visibleArticle(Request req, String idParam) {
        Article a = articles.get(req.getInt(idParam, -1));
        if (a == null || !a.accepted && (req.user == null || req.user.uid != a.uid)) throw new Fail(1, "文章不存在或正在审核中");
        return a;
    }

    Object articleInfo(Request req) {
        Article a = visibleArticle(req, "id");
        a.reads++;
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", String.valueOf(a.id));
        m.put("title", a.title);
        m.put("intro", a.intro);
        m.put("pic_url", a.picUrl);
        m.put("uid", String.valueOf(a.uid));
        m.put("uname", a.uname);
        m.put("age", a.age);
        m.put("comment_count", String.valueOf(listedComments(a.id).size()));
        m.put("read_count", String.valueOf(a.reads));
        m.put("license", a.license);
        m.put("is_collected", isCollected(req.user, a) ? "1" : "0");
        m.put("share_url", a.accepted ? "http://www.share.example/choice/" + a.id : "");
        if (a.helper != null) m.put("haitao_help", a.helper);
        m.put("content_json", a.blocks);
        return AccountApi.map("article", m);
    }

    Object collect(Request req) {
        User u = req.user();
        Article a = visibleArticle(req, "article_id");
        if (!collected(u.uid).add(a.id)) throw new Fail(1, "已经收藏过了");
        return "收藏成功";
    }

    Object uncollect(Request req) {
        User u = req.user();
        Article a = visibleArticle(req, "article_id");
        if (!collected(u.uid).remove(a.id)) throw new Fail(1, "还没有收藏这篇文章");
        return "取消收藏成功";
    }

    /** Sharing to Weibo through the server: counted for the article. */
    Object share(Request req) {
        req.user();
        Article a = visibleArticle(req, "article_id");
        if (!a.accepted) throw new Fail(1, "审核通过后才能分享");
        a.shares++;
        return "分享成功";
    }

    // ---- comments

    /** An article's comments that are listed (not hidden by reports), newest first. */
    public List<Comment> listedComments(int articleId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            if (c.articleId == articleId && c.reporters.size() < HIDE_AFTER_REPORTS) list.add(0, c);
        }
        return list;
    }

    /** A page of comments: from the newest, or those older than last_id. */
    Object listComments(Request req) {
        Article a = visibleArticle(req, "article_id");
        int lastId = req.getInt("last_id", 0);
        int num = Math.max(1, Math.min(50, req.getInt("num", PAGE)));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Comment c : listedComments(a.id)) {
            if (lastId > 0 && c.id >= lastId) continue;
            if (rows.size() == num) break;
            Map<String, Object> m = commentJson(c);
            m.put("id", String.valueOf(c.id));
            m.put("uid", String.valueOf(c.uid));
            m.put("pic_url", c.picUrl);
            m.put("height", c.picUrl.isEmpty() ? "0" : "200");
            Comment parent = comments.get(c.parentId);
            if (parent != null) m.put("parent", commentJson(parent));
            rows.add(m);
        }
        return AccountApi.map("list", rows);
    }

    private Map<String, Object> commentJson(Comment c) {
        User author = store.users.get(c.uid);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uname", author == null ? "用户" + c.uid : author.uname);
        m.put("avatar", author == null ? "" : author.avatar);
        m.put("age", author == null ? "" : author.babyAge());
        m.put("content", c.content);
        m.put("create_at", time(c.createdAt));
        return m;
    }

    Object addComment(Request req) {
        User u = req.user();
        Article a = visibleArticle(req, "article_id");
        String content = req.need("content", "请输入评论内容");
        int parentId = req.getInt("parent_id", 0);
        if (parentId != 0) {
            Comment parent = comments.get(parentId);
            if (parent == null || parent.articleId != a.id) throw new Fail(1, "回复的评论不存在");
        }
        Upload picture = uploads.get(req.get("picture", ""));
        comment(a.id, u.uid, parentId, content, picture == null ? "" : picture.url());
        return "评论成功";
    }

    /** Stores a comment (its article and parent already checked). */
    public Comment comment(int articleId, int uid, int parentId, String content, String picUrl) {
        Comment c = new Comment(store.nextId(), articleId, uid, parentId, content, picUrl);
        comments.put(c.id, c);
        for (java.util.function.Consumer<Comment> l : commentListeners) l.accept(c);
        return c;
    }

    Object reportComment(Request req) {
        User u = req.user();
        Comment c = comments.get(req.getInt("comment_id", -1));
        if (c == null) throw new Fail(1, "评论不存在");
        if (c.uid == u.uid) throw new Fail(1, "不能举报自己的评论");
        if (!c.reporters.add(u.uid)) throw new Fail(1, "您已经举报过这条评论");
        return "举报成功，我们会尽快处理";
    }

    // ---- submissions

    /** A user's article: pending until an editor accepts it (accept), shown meanwhile in that user's "my articles". */
    Object submit(Request req) {
        User u = req.user();
        String content = req.get("content", "").trim();
        if (content.length() < 5) throw new Fail(1, "投稿内容至少5个字");
        List<String> paths = req.all("pic_urls[]");
        if (paths.size() > MAX_PICTURES) throw new Fail(1, "最多上传" + MAX_PICTURES + "张图片");
        Article a = new Article(store.nextId(), u.uid);
        for (String path : paths) {
            Upload up = uploads.get(path);
            if (up == null || up.uid != u.uid) throw new Fail(1, "图片不存在，请重新上传");
            a.picturePaths.add(path);
            a.blocks.add(AccountApi.map("tag", "img", "text", "", "attr",
                    AccountApi.map("src", up.url(), "width", 640, "height", 480)));
        }
        a.blocks.add(0, AccountApi.map("tag", "text", "text", content));
        a.content = content;
        String firstLine = content.split("\n")[0].trim();
        a.title = firstLine.length() > 20 ? firstLine.substring(0, 20) + "…" : firstLine;
        a.intro = "";
        a.picUrl = paths.isEmpty() ? "" : uploads.get(paths.get(0)).url();
        a.uname = u.uname;
        a.age = u.babyAge();
        articles.put(a.id, a);
        return "投稿成功，审核通过后会出现在精选中";
    }

    /** An editor accepts a submission: it joins the public list. */
    public void accept(int articleId) {
        Article a = articles.get(articleId);
        if (a != null) a.accepted = true;
    }

    /** The articles a user wrote: all of them for the user, the accepted ones for others; newest first, paged by last_id. */
    Object listMyArticles(Request req) {
        User owner = req.get("uid", "").isEmpty() ? req.user() : store.needUser(req.get("uid"));
        boolean self = req.user != null && req.user.uid == owner.uid;
        int lastId = req.getInt("last_id", 0);
        int num = Math.max(1, Math.min(50, req.getInt("num", PAGE)));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Article a : articlesBy(owner.uid)) {
            if (!a.accepted && !self || lastId > 0 && a.id >= lastId) continue;
            if (rows.size() == num) break;
            rows.add(AccountApi.map("id", String.valueOf(a.id), "title", a.accepted ? a.title : "[审核中] " + a.title,
                    "pic_url", a.picUrl, "collect_count", String.valueOf(collectCount(a)), "create_at", time(a.createdAt)));
        }
        return rows;
    }

    /** Every article a user wrote, newest first. */
    public List<Article> articlesBy(int uid) {
        List<Article> list = new ArrayList<Article>();
        for (Article a : articles.values()) if (a.uid == uid) list.add(0, a);
        return list;
    }

    // ---- pictures and same-age experience posts

    /**
     * With a picture (part "pic"): stores it for the signed-in user and answers its url and path. Without one, "pic"
     * names a picture uploaded before that the user took back (deleted in the preview): it is forgotten.
     */
    Object upload(Request req) {
        User u = req.user();
        byte[] bytes = req.files.isEmpty() ? null : req.files.values().iterator().next();
        if (bytes == null) {
            Upload old = uploads.get(req.get("pic", ""));
            if (old == null || old.uid != u.uid) throw new Fail(1, "请选择图片");
            uploads.remove(old.path);
            return AccountApi.map("url", "", "path", "");
        }
        if (!isPicture(bytes)) throw new Fail(1, "图片格式不正确，请重新选择");
        Upload up = new Upload("experience/" + u.uid + "_" + store.nextId() + ".png", u.uid, bytes);
        uploads.put(up.path, up);
        return AccountApi.map("url", up.url(), "path", up.path);
    }

    static boolean isPicture(byte[] b) {
        boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean gif = b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F';
        return png || jpeg || gif;
    }

    Object replyExperience(Request req) {
        User u = req.user();
        int experienceId = req.getInt("experience_id", -1);
        if (!experiences.containsKey(experienceId)) throw new Fail(1, "这条经验不存在");
        int replyId = req.getInt("reply_id", 0);
        if (replyId != 0 && experienceReply(experienceId, replyId) == null) throw new Fail(1, "回复的评论不存在");
        String picPath = req.get("pic_url", "");
        Upload picture = uploads.get(picPath);
        if (!picPath.isEmpty() && (picture == null || picture.uid != u.uid)) throw new Fail(1, "图片不存在，请重新上传");
        String content = req.get("content", "").trim();
        if (content.isEmpty() && picture == null) throw new Fail(1, "请输入回复内容");
        experienceReplies.add(new ExperienceReply(store.nextId(), experienceId, u.uid, replyId, content,
                picture == null ? "" : picture.url()));
        return "回复成功";
    }

    ExperienceReply experienceReply(int experienceId, int replyId) {
        for (ExperienceReply r : experienceReplies) if (r.id == replyId && r.experienceId == experienceId) return r;
        return null;
    }

    // ---- accessors for other parts

    public Article article(int id) {
        return articles.get(id);
    }

    public Comment comment(int id) {
        return comments.get(id);
    }

    /** Every comment in the order written. */
    public List<Comment> comments() {
        return new ArrayList<Comment>(comments.values());
    }

    /** The articles a user collected, the latest collected first. */
    public List<Article> collectedArticles(int uid) {
        List<Article> list = new ArrayList<Article>();
        for (Integer id : collected(uid)) list.add(0, articles.get(id));
        return list;
    }

    /** Takes an article out of a user's collection; false when it was not in it. */
    public boolean removeCollection(int uid, int articleId) {
        return collected(uid).remove(articleId);
    }

    public Map<Integer, Map<String, Object>> experiences() {
        return experiences;
    }

    public List<ExperienceReply> experienceReplies(int experienceId) {
        List<ExperienceReply> list = new ArrayList<ExperienceReply>();
        for (ExperienceReply r : experienceReplies) if (r.experienceId == experienceId) list.add(r);
        return list;
    }

    public Upload upload(String path) {
        return uploads.get(path);
    }

    public int collectCount(Article a) {
        int n = a.baseCollects;
        for (Set<Integer> ids : collections.values()) if (ids.contains(a.id)) n++;
        return n;
    }

    public boolean isCollected(User u, Article a) {
        return u != null && collected(u.uid).contains(a.id);
    }

    private Set<Integer> collected(int uid) {
        Set<Integer> ids = collections.get(uid);
        if (ids == null) collections.put(uid, ids = new LinkedHashSet<Integer>());
        return ids;
    }

    // ---- helpers

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** A content block with whole numbers (Gson reads 640 as 640.0, the app wants integer text). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> integers(Map<String, Object> block) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : block.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map) v = integers((Map<String, Object>) v);
            else if (v instanceof Double && (Double) v == Math.floor((Double) v)) v = ((Double) v).intValue();
            copy.put(e.getKey(), v);
        }
        return copy;
    }
}
