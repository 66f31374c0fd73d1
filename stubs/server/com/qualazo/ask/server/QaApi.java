package com.qualazo.ask.server;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** Questions and answers: lists, search, categories, asking with a gold reward, answers, likes, adoption, reports, collections. */
public class QaApi {
    /** Questions of one list page, answers of one page. */
    static final int PAGE = 10;
    static final int REPLY_PAGE = 20;
    /** Reports from this many users hide an answer. */
    static final int HIDE_AFTER_REPORTS = 3;
    static final String GUEST_NAME = "匿名用户";
    static final String GUEST_AVATAR = "http://img.example/avatar/guest_140.png";

    /** A question: its author, text, picture, reward, answers and the users who collected or reported it. */
    public static class Question {
        public final int qid;
        public final User author;
        public final String content;
        public final long createdAt;
        public String picUrl = "";
        public int picWidth;
        public int picHeight;
        public final int rewardGold;
        /** 0 a gold reward, 1 a reward for an expert's answer. */
        public final int rewardType;
        public final boolean guest;
        public int reads;
        public boolean deleted;
        /** The adopted answer, or null. */
        public Reply adopted;
        public final List<Reply> replies = new ArrayList<Reply>();
        public final Set<Integer> collectors = new LinkedHashSet<Integer>();
        public final Set<Integer> reporters = new LinkedHashSet<Integer>();

        Question(int qid, User author, String content, int rewardGold, int rewardType, boolean guest) {
            this.qid = qid;
            this.author = author;
            this.content = content;
            this.rewardGold = rewardGold;
            this.rewardType = rewardType;
            this.guest = guest;
            this.createdAt = System.currentTimeMillis();
        }

        /** The answers that are not deleted, oldest first. */
        public List<Reply> liveReplies() {
            List<Reply> list = new ArrayList<Reply>();
            for (Reply r : replies) if (!r.deleted) list.add(r);
            return list;
        }
    }

    /** An answer to a question, or a reply to another answer (parent). */
    public static class Reply {
        public final int rid;
        public final Question question;
        public final User author;
        public final String content;
        public final Reply parent;
        public final long createdAt;
        public String picUrl = "";
        public int picWidth;
        public int picHeight;
        public boolean deleted;
        public final Set<Integer> approvers = new LinkedHashSet<Integer>();
        public final Set<Integer> reporters = new LinkedHashSet<Integer>();

        Reply(int rid, Question question, User author, String content, Reply parent) {
            this.rid = rid;
            this.question = question;
            this.author = author;
            this.content = content;
            this.parent = parent;
            this.createdAt = System.currentTimeMillis();
        }

        public boolean hidden() {
            return reporters.size() >= HIDE_AFTER_REPORTS;
        }

        public boolean adopted() {
            return question.adopted == this;
        }
    }

    /** Told of what happens to answers (the messages part notifies the asker). */
    public interface Listener {
        default void replied(Reply reply) {
        }

        default void approved(Reply reply, User by) {
        }

        default void adopted(Reply reply) {
        }
    }

    private final Store store;
    private final Map<Integer, Question> questions = new LinkedHashMap<Integer, Question>();
    private final Map<Integer, Reply> replies = new LinkedHashMap<Integer, Reply>();
    public final List<Listener> listeners = new ArrayList<Listener>();

    public QaApi(Store store) {
        this.store = store;
        store.parts.put(QaApi.class, this);
        store.counters.add(this::count);
    }

    public void register(ApiServer server) {
        server.on("/qa/list_q_1_4", this::listQuestions);
        server.on("/qa/count_q_new", this::countNew);
        server.on("/qa/search_1_1", this::search);
        server.on("/qa/list_cat", req -> categories());
        server.on("/qareward/list_reward", this::rewards);
        server.on("/qareward/add_q", this::ask);
        server.on("/qr/info_q_2_0", this::info);
        server.on("/qa/list_reply_1_4", this::listReplies);
        server.on("/qareward/add_reply", this::answer);
        server.on("/qa/collect", this::collect);
        server.on("/qa/approve_reply_1_2", this::approve);
        server.on("/qareward/adopt", this::adopt);
        server.on("/qareward/report", this::reportQuestion);
        server.on("/qr/report_reply", this::reportReply);
        server.on("/account/del_reply", this::deleteReply);
        // The app's delete-question call lost its URL; QuestionDetailActivity.deleteQuestion sends here.
        server.on("/account/del_question", this::deleteQuestion);
        server.on("/qr/share_q", req -> share(req.user(), needQuestion(req.get("qid"))));
        server.on("/qr/share_qr", req -> share(req.user(), needReply(req.get("rid")).question));
    }

    // ---- accessors for other parts

    /** The questions that are not deleted, newest first. */
    public List<Question> questions() {
        List<Question> list = new ArrayList<Question>();
        for (Question q : questions.values()) if (!q.deleted) list.add(0, q);
        return list;
    }

    /** A question that is not deleted, or null. */
    public Question question(String qid) {
        try {
            Question q = questions.get(Integer.parseInt(qid));
            return q == null || q.deleted ? null : q;
        } catch (Exception e) {
            return null;
        }
    }

    /** An answer that is not deleted (nor its question), or null. */
    public Reply reply(String rid) {
        try {
            Reply r = replies.get(Integer.parseInt(rid));
            return r == null || r.deleted || r.question.deleted ? null : r;
        } catch (Exception e) {
            return null;
        }
    }

    public List<Question> questionsBy(User u) {
        List<Question> list = new ArrayList<Question>();
        for (Question q : questions()) if (q.author == u) list.add(q);
        return list;
    }

    /** The user's answers that are not deleted, newest first. */
    public List<Reply> repliesBy(User u) {
        List<Reply> list = new ArrayList<Reply>();
        for (Reply r : replies.values()) if (r.author == u && reply(String.valueOf(r.rid)) != null) list.add(0, r);
        return list;
    }

    public List<Question> collectedBy(User u) {
        List<Question> list = new ArrayList<Question>();
        for (Question q : questions()) if (q.collectors.contains(u.uid)) list.add(q);
        return list;
    }

    /** Whether the user may share to a third-party platform (signed in with it, or bound it: /setting/bind of ParentingApi). */
    public boolean bound(User u) {
        return store.part(ParentingApi.class).isBound(u, null);
    }

    /** A question as the app's lists and detail read it ("Q"), seen by the viewer (may be null). */
    public Map<String, Object> questionJson(Question q, User viewer, boolean listForm) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("qid", String.valueOf(q.qid));
        m.put("qcontent", q.content);
        m.put("create_at", listForm ? String.valueOf(q.createdAt / 1000) : shownTime(q.createdAt));
        m.put("count_reply", String.valueOf(q.liveReplies().size()));
        m.put("pic_url", q.picUrl);
        m.put("has_img", q.picUrl.isEmpty() ? "0" : "1");
        if (!q.picUrl.isEmpty()) m.put("pic_size", size(q.picWidth, q.picHeight));
        m.put("is_self", viewer == q.author ? "1" : "0");
        m.put("user_id", q.guest ? "0" : String.valueOf(q.author.uid));
        m.put("is_star", q.guest ? "0" : q.author.isStar);
        m.put("user_name", q.guest ? GUEST_NAME : q.author.uname);
        m.put("user_avatar", q.guest ? GUEST_AVATAR : q.author.avatar);
        m.put("baby_age", q.guest ? "" : q.author.babyAge());
        m.put("is_top", "0");
        m.put("is_member", 0);
        m.put("is_guest", q.guest ? 1 : 0);
        m.put("count_read", String.valueOf(q.reads));
        m.put("is_collect", viewer != null && q.collectors.contains(viewer.uid) ? "1" : "0");
        m.put("is_expert_user", "0");
        m.put("reward_gold", String.valueOf(q.rewardGold));
        m.put("adopt_rid", q.adopted == null ? "0" : String.valueOf(q.adopted.rid));
        m.put("reward_type", q.rewardType);
        return m;
    }

    /** An answer as the question screen reads it ("R"), seen by the viewer (may be null). */
    public Map<String, Object> replyJson(Reply r, User viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("reply_id", String.valueOf(r.rid));
        m.put("is_self", viewer == r.author ? "1" : "0");
        m.put("user_id", String.valueOf(r.author.uid));
        m.put("is_star", r.author.isStar);
        m.put("user_name", r.author.uname);
        m.put("user_avatar", r.author.avatar);
        m.put("baby_age", r.author.babyAge());
        m.put("is_approve", viewer != null && r.approvers.contains(viewer.uid) ? "1" : "0");
        m.put("count_approve", String.valueOf(r.approvers.size()));
        m.put("create_at", shownTime(r.createdAt));
        m.put("rcontent", r.hidden() ? "该回答被多次举报，已隐藏" : r.content);
        m.put("is_member", 0);
        m.put("is_expert", 0);
        m.put("is_guest", 0);
        m.put("is_hidden", r.hidden() ? "1" : "0");
        m.put("pic_url", r.hidden() ? "" : r.picUrl);
        m.put("pic_size", size(r.picWidth, r.picHeight));
        if (r.parent == null) {
            m.put("preply", "");
        } else {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("rcontent", r.parent.deleted ? "该回答已删除" : r.parent.content);
            p.put("user_id", String.valueOf(r.parent.author.uid));
            p.put("is_star", r.parent.author.isStar);
            p.put("star_content", r.parent.author.starContent);
            p.put("user_name", r.parent.author.uname);
            p.put("user_avatar", r.parent.author.avatar);
            p.put("create_at", shownTime(r.parent.createdAt));
            p.put("is_member", 0);
            m.put("preply", p);
        }
        return m;
    }

    /** count_question, count_reply, count_approve (likes the user's answers got), count_approved (the user's answers adopted), count_q_collect. */
    void count(User u, Map<String, Object> profile) {
        int approvals = 0, adopted = 0;
        List<Reply> mine = repliesBy(u);
        for (Reply r : mine) {
            approvals += r.approvers.size();
            if (r.adopted()) adopted++;
        }
        profile.put("count_question", String.valueOf(questionsBy(u).size()));
        profile.put("count_reply", String.valueOf(mine.size()));
        profile.put("count_approve", String.valueOf(approvals));
        profile.put("count_approved", String.valueOf(adopted));
        profile.put("count_q_collect", String.valueOf(collectedBy(u).size()));
    }

    // ---- lists, search, categories

    /**
     * A page of questions: type "new" (newest first), "hot" (most answers first), "first" (not yet
     * answered), "" (newest first); within a category or tag when cat_id / tag_id name one. qid "0"
     * starts at the top; page "up" gives the questions after qid, "down" those before it.
     */
    Object listQuestions(Request req) {
        List<Question> list = inCategory(ordered(req.get("type", "new")), req.get("cat_id", "0"), req.get("tag_id", "0"));
        String qid = req.get("qid", "0");
        List<Question> page;
        if (!qid.matches("\\d+") || "0".equals(qid)) {
            page = list.subList(0, Math.min(PAGE, list.size()));
        } else {
            int at = position(list, Integer.parseInt(qid));
            if ("down".equals(req.get("page"))) {
                page = list.subList(Math.max(0, at - PAGE), at);
            } else {
                if (at < list.size() && list.get(at).qid == Integer.parseInt(qid)) at++;
                page = list.subList(at, Math.min(at + PAGE, list.size()));
            }
        }
        List<Object> items = new ArrayList<Object>();
        Map<String, Object> counts = new LinkedHashMap<String, Object>();
        for (Question q : page) {
            items.add(questionJson(q, req.user, true));
            counts.put(String.valueOf(q.qid), String.valueOf(q.liveReplies().size()));
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("list", items);
        res.put("list_count_reply", counts);
        return res;
    }

    /** Where the question qid stands in the list, or where it would stand (before the first older one) when it is not listed. */
    private static int position(List<Question> list, int qid) {
        for (int i = 0; i < list.size(); i++) if (list.get(i).qid == qid) return i;
        for (int i = 0; i < list.size(); i++) if (list.get(i).qid < qid) return i;
        return list.size();
    }

    List<Question> ordered(String type) {
        List<Question> list = questions();
        if ("hot".equals(type)) {
            Collections.sort(list, new Comparator<Question>() {
                @Override
                public int compare(Question a, Question b) {
                    int c = b.liveReplies().size() - a.liveReplies().size();
                    if (c == 0) c = b.reads - a.reads;
                    return c != 0 ? c : b.qid - a.qid;
                }
            });
        } else if ("first".equals(type)) {
            List<Question> open = new ArrayList<Question>();
            for (Question q : list) if (q.liveReplies().isEmpty()) open.add(q);
            list = open;
        }
        return list;
    }

    List<Question> inCategory(List<Question> list, String catId, String tagId) {
        if ("0".equals(catId) && "0".equals(tagId)) return list;
        List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> cat : store.list("qa_categories")) {
            boolean catMatch = catId.equals(id(cat.get("id")));
            for (Map<String, Object> tag : tagsOf(cat)) {
                if (catMatch || tagId.equals(id(tag.get("tag_id")))) tags.add(tag);
            }
        }
        List<Question> in = new ArrayList<Question>();
        for (Question q : list) {
            for (Map<String, Object> tag : tags) {
                if (matches(q.content, tag)) {
                    in.add(q);
                    break;
                }
            }
        }
        return in;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tagsOf(Map<String, Object> cat) {
        Object tags = cat.get("tags");
        return tags == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) tags;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(String content, Map<String, Object> tag) {
        if (content.contains(String.valueOf(tag.get("tname")))) return true;
        Object words = tag.get("keywords");
        if (words != null) {
            for (Object w : (List<Object>) words) if (content.contains(String.valueOf(w))) return true;
        }
        return false;
    }

    /** Catalogue numbers come as doubles; ids go out as integer text. */
    private static String id(Object v) {
        return v instanceof Number ? String.valueOf(((Number) v).intValue()) : String.valueOf(v);
    }

    /** How many questions came after the newest one the app shows (qid), and how many there are. */
    Object countNew(Request req) {
        List<Question> list = questions();
        int newer = 0;
        String qid = req.get("qid");
        if (qid != null && qid.matches("\\d+")) {
            int seen = Integer.parseInt(qid);
            for (Question q : list) if (q.qid > seen) newer++;
        }
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("count_new", String.valueOf(newer));
        res.put("total_count", String.valueOf(list.size()));
        return res;
    }

    /** Questions whose text holds every word of the keyword, newest first, a page (p from 1) at a time. */
    Object search(Request req) {
        String keyword = req.get("keyword", "").trim();
        if (keyword.isEmpty()) throw new Fail(1, "请输入搜索关键字");
        String[] words = keyword.toLowerCase(Locale.ROOT).split("\\s+");
        List<Question> found = new ArrayList<Question>();
        for (Question q : questions()) {
            boolean all = true;
            for (String w : words) all &= q.content.toLowerCase(Locale.ROOT).contains(w);
            if (all) found.add(q);
        }
        int p = Math.max(1, req.getInt("p", 1));
        List<Object> res = new ArrayList<Object>();
        for (int i = (p - 1) * PAGE; i < Math.min(p * PAGE, found.size()); i++) {
            Question q = found.get(i);
            Map<String, Object> m = questionJson(q, req.user, true);
            m.put("id", String.valueOf(q.qid));
            m.put("uname", m.get("user_name"));
            m.put("age", m.get("baby_age"));
            m.put("avatar", m.get("user_avatar"));
            res.add(m);
        }
        return res;
    }

    /** The categories of the catalogue, each with its tags (keywords stay on the server). */
    Object categories() {
        List<Object> res = new ArrayList<Object>();
        for (Map<String, Object> cat : store.list("qa_categories")) {
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("id", Integer.parseInt(id(cat.get("id"))));
            c.put("name", cat.get("name"));
            c.put("color", cat.get("color"));
            List<Object> tags = new ArrayList<Object>();
            for (Map<String, Object> tag : tagsOf(cat)) {
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("tag_id", id(tag.get("tag_id")));
                t.put("tname", tag.get("tname"));
                tags.add(t);
            }
            c.put("tags", tags);
            res.add(c);
        }
        return res;
    }

    // ---- asking

    @SuppressWarnings("unchecked")
    private Map<String, Object> rewardOptions() {
        Object v = store.data.get("qa_rewards");
        return v == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) v;
    }

    private List<Integer> rewardList() {
        List<Integer> list = new ArrayList<Integer>();
        Object v = rewardOptions().get("list_reward");
        if (v instanceof List) for (Object o : (List<?>) v) list.add(((Number) o).intValue());
        return list;
    }

    private int expertReward() {
        Object v = rewardOptions().get("expert_reward");
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** The reward choices and the asker's gold. */
    Object rewards(Request req) {
        User u = req.user();
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("user_gold", String.valueOf(u.gold));
        res.put("expert_reward", expertReward());
        res.put("list_reward", rewardList());
        return res;
    }

    /** Posts a question; its reward (one of the choices) is taken from the asker's gold at once. */
    Object ask(Request req) {
        User u = req.user();
        String content = req.get("content", "").trim();
        if (content.isEmpty()) throw new Fail(1, "请输入问题内容");
        if (content.length() > 1000) throw new Fail(1, "问题内容不能超过1000字");
        int type = req.getInt("reward_type", 0);
        int gold = req.getInt("reward_gold", -1);
        if (type == 1 ? gold != expertReward() : type != 0 || !rewardList().contains(gold)) {
            throw new Fail(1, "悬赏金币不正确");
        }
        if (u.gold < gold) throw new Fail(1, "金币不足，您的金币为" + u.gold);
        int[] size = picture(req, "content_pic");
        Question q = post(u, content, gold, type, "1".equals(req.get("is_guest")));
        if (size != null) {
            q.picUrl = "http://img.example/qa/q" + q.qid + ".png";
            q.picWidth = size[0];
            q.picHeight = size[1];
        }
        return "提问成功";
    }

    /** Posts a question whose reward (checked by the caller) is taken from the asker's gold. */
    public Question post(User u, String content, int rewardGold, int rewardType, boolean guest) {
        u.gold -= rewardGold;
        Question q = new Question(store.nextId(), u, content, rewardGold, rewardType, guest);
        questions.put(q.qid, q);
        return q;
    }

    /**
     * The picture of a post: an uploaded file "pic", or the parameter as Base64 image data; null
     * when there is none (absent, empty, or a local file path the app could not send).
     */
    private static int[] picture(Request req, String param) {
        byte[] data = req.files.get("pic");
        String text = req.get(param, "");
        if (data == null) {
            if (text.isEmpty() || "null".equals(text)) return null;
            try {
                data = Base64.getMimeDecoder().decode(text);
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
        }
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(data));
        } catch (java.io.IOException e) {
            img = null;
        }
        if (img != null) return new int[] {img.getWidth(), img.getHeight()};
        // a path on the phone that came without its file names no picture the server has
        if (req.files.get("pic") == null && (text.startsWith("/") || text.startsWith("file:"))) return null;
        throw new Fail(1, "图片格式不正确");
    }

    // ---- a question and its answers

    Question needQuestion(String qid) {
        Question q = question(qid);
        if (q == null) throw new Fail(1, "该问题不存在或已被删除");
        return q;
    }

    Reply needReply(String rid) {
        Reply r = reply(rid);
        if (r == null) throw new Fail(1, "该回答不存在或已被删除");
        return r;
    }

    Object info(Request req) {
        Question q = needQuestion(req.get("qid"));
        q.reads++;
        return questionJson(q, req.user, false);
    }

    /** A page of answers, oldest first; rid "0" is the first page, else the page after that answer. */
    Object listReplies(Request req) {
        Question q = needQuestion(req.get("qid"));
        int after = req.getInt("rid", 0);
        List<Object> res = new ArrayList<Object>();
        for (Reply r : q.liveReplies()) {
            if (r.rid > after && res.size() < REPLY_PAGE) res.add(replyJson(r, req.user));
        }
        return res;
    }

    /** Answers a question (qid, rid "0") or replies to an answer (qid "0", rid). */
    Object answer(Request req) {
        User u = req.user();
        String content = req.get("content", "").trim();
        if (content.isEmpty()) throw new Fail(1, "请输入回复内容");
        Reply parent = null;
        Question q;
        if (!"0".equals(req.get("rid", "0"))) {
            parent = needReply(req.get("rid"));
            q = parent.question;
        } else {
            q = needQuestion(req.get("qid"));
        }
        int[] size = picture(req, "content_pic");
        Reply r = answer(u, q, parent, content);
        if (size != null) {
            r.picUrl = "http://img.example/qa/r" + r.rid + ".png";
            r.picWidth = size[0];
            r.picHeight = size[1];
        }
        return "回复成功";
    }

    /** Posts an answer to the question, or a reply to one of its answers (parent), and tells the listeners. */
    public Reply answer(User u, Question q, Reply parent, String content) {
        Reply r = new Reply(store.nextId(), q, u, content, parent);
        q.replies.add(r);
        replies.put(r.rid, r);
        for (Listener l : listeners) l.replied(r);
        return r;
    }

    /** Collects the question, or takes it out of the user's collection. */
    Object collect(Request req) {
        User u = req.user();
        Question q = needQuestion(req.get("qid"));
        if (q.collectors.remove(u.uid)) return "已取消收藏";
        q.collectors.add(u.uid);
        return "收藏成功";
    }

    /** Likes an answer, or takes the like back; a user likes one answer of a question at most. */
    Object approve(Request req) {
        User u = req.user();
        Reply r = needReply(req.get("reply_id"));
        if (r.author == u) throw new Fail(1, "不能赞自己的回答");
        if (r.approvers.remove(u.uid)) return "已取消赞";
        for (Reply other : r.question.replies) other.approvers.remove(u.uid);
        r.approvers.add(u.uid);
        for (Listener l : listeners) l.approved(r, u);
        return "赞成功";
    }

    /** The asker adopts one answer of another user; the reward gold goes to its author. */
    Object adopt(Request req) {
        User u = req.user();
        Reply r = needReply(req.get("rid"));
        Question q = r.question;
        if (q.author != u) throw new Fail(1, "只有提问者才能采纳回答");
        if (r.author == u) throw new Fail(1, "不能采纳自己的回答");
        if (q.adopted != null) throw new Fail(1, "该问题已经采纳过回答");
        q.adopted = r;
        r.author.gold += q.rewardGold;
        for (Listener l : listeners) l.adopted(r);
        return q.rewardGold > 0 ? "采纳成功，" + q.rewardGold + "金币已奖励给" + r.author.uname : "采纳成功";
    }

    Object reportQuestion(Request req) {
        User u = req.user();
        Question q = needQuestion(req.get("qid"));
        if (q.author == u) throw new Fail(1, "不能举报自己的问题");
        if (!q.reporters.add(u.uid)) throw new Fail(1, "您已经举报过这个问题");
        return "举报成功，我们会尽快处理";
    }

    /** Reports an answer (type: the reason); answers reported by several users are hidden. */
    Object reportReply(Request req) {
        User u = req.user();
        Reply r = needReply(req.get("reply_id"));
        if (r.author == u) throw new Fail(1, "不能举报自己的回答");
        if (!r.reporters.add(u.uid)) throw new Fail(1, "您已经举报过这条回答");
        return "举报成功，我们会尽快处理";
    }

    /** Deletes the user's own answer, unless it was adopted. */
    Object deleteReply(Request req) {
        User u = req.user();
        Reply r = needReply(req.get("rid"));
        if (r.author != u) throw new Fail(1, "只能删除自己的回答");
        if (r.adopted()) throw new Fail(1, "已被采纳的回答不能删除");
        r.deleted = true;
        return "删除成功";
    }

    /** Deletes the user's own question while nobody has answered it; its reward goes back to the asker. */
    Object deleteQuestion(Request req) {
        User u = req.user();
        Question q = needQuestion(req.get("qid"));
        if (q.author != u) throw new Fail(1, "只能删除自己的问题");
        if (!q.liveReplies().isEmpty()) throw new Fail(1, "已有回答的问题不能删除");
        q.deleted = true;
        u.gold += q.rewardGold;
        return "删除成功";
    }

    /** Shares a question or an answer to the user's Weibo: 1038 until a third-party account is bound. */
    Object share(User u, Question q) {
        if (!bound(u)) throw new Fail(1038, "请先绑定微博账号");
        return "分享成功";
    }

    /** Binds a Weibo or QQ account to the signed-in user for sharing. */
    // ---- helpers

    private static Map<String, Object> size(int w, int h) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("width", w);
        m.put("height", h);
        return m;
    }

    /** A time as the app shows it under a question or answer. */
    static String shownTime(long millis) {
        long s = (System.currentTimeMillis() - millis) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
