package com.qualazo.ask.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages: notifications, the private-message inbox and chats, and the pushes they cause.
 * Notices come from what other users do: an answer to my question or a reply to my answer, a like
 * or the adoption of my answer (QaApi's listeners), a comment on my featured article or a reply to
 * my comment (ChoiceApi), a reply to my parenting comment (ParentingApi). Each notice and each
 * private message also queues a push for its receiver (the JPush payload with the unread counts);
 * there is no push service here, so whoever stands in for it takes them with takePushes.
 */
public class MessageApi {
    /** Notices and conversations in one page, private messages in one page of a chat. */
    static final int PAGE = 10;
    static final int DIALOG_PAGE = 20;
    static final int MAX_PM = 500;

    /** Notice kinds ("object_type") as the app's notice list tells them apart. */
    public static final String ANSWER = "1000";
    public static final String FOLLOW = "2000";
    public static final String PARENTING_REPLY = "3000";
    public static final String LIKE = "4000";
    public static final String ADOPTION = "5000";
    public static final String ARTICLE_COMMENT = "7000";

    /** Something another user did that concerns the receiver. */
    public static class Notice {
        public final int id;
        public final User to;
        public final User from;
        /** The actor is shown as an anonymous user (the asker of an anonymous question). */
        public final boolean anonymous;
        public final String objectType;
        /** The question (or article) it is about, the answer or comment concerned. */
        public final int objectId;
        public final int replyId;
        public final String content;
        /** What it answers or quotes (my question, answer, comment or article). */
        public final String quoted;
        public final long createdAt = System.currentTimeMillis();
        public boolean read;

        Notice(int id, User to, User from, boolean anonymous, String objectType, int objectId, int replyId,
               String content, String quoted) {
            this.id = id;
            this.to = to;
            this.from = from;
            this.anonymous = anonymous;
            this.objectType = objectType;
            this.objectId = objectId;
            this.replyId = replyId;
            this.content = content;
            this.quoted = quoted;
        }
    }

    /** A private message; each side may delete it from its own view. */
    public static class Pm {
        public final int id;
        public final User from;
        public final User to;
        public final String content;
        public final long createdAt = System.currentTimeMillis();
        public boolean read;
        public final Set<Integer> deletedFor = new LinkedHashSet<Integer>();
        public final Set<Integer> reporters = new LinkedHashSet<Integer>();

        Pm(int id, User from, User to, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
        }

        boolean between(User a, User b) {
            return (from == a && to == b) || (from == b && to == a);
        }

        User other(User me) {
            return from == me ? to : from;
        }
    }

    private final Store store;
    private final List<Notice> notices = new ArrayList<Notice>();
    private final List<Pm> pms = new ArrayList<Pm>();
    /** Pushes waiting for delivery, by receiver's user id. */
    private final Map<Integer, List<Map<String, Object>>> pushes = new LinkedHashMap<Integer, List<Map<String, Object>>>();
    /** How often each mass notice was opened (/default/notice_open), by notice id. */
    public final Map<String, Integer> noticeOpens = new LinkedHashMap<String, Integer>();

    public MessageApi(Store store) {
        this.store = store;
        store.parts.put(MessageApi.class, this);
        QaApi qa = store.part(QaApi.class);
        if (qa != null) qa.listeners.add(new QaApi.Listener() {
            @Override
            public void replied(QaApi.Reply r) {
                User to = r.parent == null ? r.question.author : r.parent.author;
                String quoted = r.parent == null ? r.question.content : r.parent.content;
                addNotice(to, r.author, false, ANSWER, r.question.qid, r.rid, r.content, quoted);
            }

            @Override
            public void approved(QaApi.Reply r, User by) {
                addNotice(r.author, by, false, LIKE, r.question.qid, r.rid, "赞了你的回答", r.content);
            }

            @Override
            public void adopted(QaApi.Reply r) {
                int gold = r.question.rewardGold;
                addNotice(r.author, r.question.author, r.question.guest, ADOPTION, r.question.qid, r.rid,
                        gold > 0 ? "采纳了你的回答，奖励你" + gold + "金币" : "采纳了你的回答", r.content);
            }
        });
    }

    public void register(ApiServer server) {
        server.on("/account/list_msg_2_1_0", this::listNotices);
        server.on("/pm/list", this::listConversations);
        server.on("/pm/list_dialog", this::listDialog);
        server.on("/pm/send_submit", this::send);
        server.on("/pm/del", this::delete);
        server.on("/pm/report", this::report);
        server.on("/default/notice_open", this::noticeOpened);
        // Comments on featured articles (ParentingApi, built after this part, calls parentingComment itself).
        ChoiceApi choice = store.part(ChoiceApi.class);
        if (choice != null) choice.commentListeners.add(this::featuredComment);
    }

    // ---- notices

    /** A notice for the receiver, unless the actor is the receiver; queues its push. */
    public Notice addNotice(User to, User from, boolean anonymous, String objectType, int objectId, int replyId,
                         String content, String quoted) {
        if (to == null || from == null || to == from) return null;
        Notice n = new Notice(store.nextId(), to, from, anonymous, objectType, objectId, replyId, content, quoted);
        notices.add(n);
        Map<String, Object> push = push(to, ANSWER.equals(objectType) || ARTICLE_COMMENT.equals(objectType)
                || PARENTING_REPLY.equals(objectType) ? "notice_reply" : "msg_reply_appr");
        if (!PARENTING_REPLY.equals(objectType) && !ARTICLE_COMMENT.equals(objectType) && !FOLLOW.equals(objectType)) {
            push.put("question_id", String.valueOf(objectId));
        }
        queue(to, push);
        return n;
    }

    /** A comment on a featured article tells the article's author; a reply to a comment tells that comment's author. */
    void featuredComment(ChoiceApi.Comment c) {
        ChoiceApi choice = store.part(ChoiceApi.class);
        ChoiceApi.Article a = choice.article(c.articleId);
        ChoiceApi.Comment parent = c.parentId == 0 ? null : choice.comment(c.parentId);
        User to = parent != null ? store.users.get(parent.uid) : a == null ? null : store.users.get(a.uid);
        String quoted = parent != null ? parent.content : a == null ? "" : a.title;
        addNotice(to, store.users.get(c.uid), false, ARTICLE_COMMENT, c.articleId, c.id, c.content, quoted);
    }

    /** A reply to a comment on a parenting article tells that comment's author. */
    void parentingComment(ParentingApi.Comment c) {
        if (c.parent != null) {
            addNotice(c.parent.author, c.author, false, PARENTING_REPLY, c.articleId, c.id, c.content, c.parent.content);
        }
    }

    public List<Notice> noticesOf(User u) {
        List<Notice> list = new ArrayList<Notice>();
        for (Notice n : notices) if (n.to == u) list.add(0, n);
        return list;
    }

    /**
     * A page of the signed-in user's notices, newest first: msg_id "0" the newest ones (and all of
     * them count as read), page "up" those older than msg_id, "down" those newer.
     */
    Object listNotices(Request req) {
        User u = req.user();
        List<Notice> all = noticesOf(u);
        int cursor = req.getInt("msg_id", 0);
        List<Notice> page = Store.page(all, n -> n.id, cursor, "down".equals(req.get("page")), PAGE);
        if (cursor == 0) for (Notice n : all) n.read = true;
        List<Object> res = new ArrayList<Object>();
        for (Notice n : page) {
            n.read = true;
            res.add(noticeJson(n));
        }
        return res;
    }

    private Map<String, Object> noticeJson(Notice n) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("msg_id", String.valueOf(n.id));
        m.put("object_type", n.objectType);
        m.put("user_id", n.anonymous ? "0" : String.valueOf(n.from.uid));
        m.put("is_star", n.anonymous ? "0" : n.from.isStar);
        m.put("user_name", n.anonymous ? QaApi.GUEST_NAME : n.from.uname);
        m.put("user_avatar", n.anonymous ? QaApi.GUEST_AVATAR : n.from.avatar);
        m.put("reply_id", String.valueOf(n.replyId));
        m.put("rcontent", n.content);
        m.put("create_at", String.valueOf(n.createdAt / 1000));
        m.put("question_id", String.valueOf(n.objectId));
        m.put("ocontent", n.quoted);
        m.put("is_member", 0);
        m.put("experience_id", "0");
        m.put("bbs_id", "0");
        return m;
    }

    // ---- private messages

    /** The messages between the user and the other one that the user has not deleted, oldest first. */
    public List<Pm> dialog(User me, User other) {
        List<Pm> list = new ArrayList<Pm>();
        for (Pm p : pms) if (p.between(me, other) && !p.deletedFor.contains(me.uid)) list.add(p);
        return list;
    }

    public int unreadNotices(User u) {
        int n = 0;
        for (Notice x : notices) if (x.to == u && !x.read) n++;
        return n;
    }

    public int unreadPms(User u) {
        int n = 0;
        for (Pm p : pms) if (p.to == u && !p.read && !p.deletedFor.contains(u.uid)) n++;
        return n;
    }

    /**
     * The user's conversations, the one with the newest message first, each as its last message
     * with the count of unread ones; paged by pm_id_last ("0" the newest, "up" older, "down" newer).
     */
    Object listConversations(Request req) {
        User u = req.user();
        Map<User, Pm> last = new LinkedHashMap<User, Pm>();
        for (Pm p : pms) if ((p.from == u || p.to == u) && !p.deletedFor.contains(u.uid)) last.put(p.other(u), p);
        List<Pm> all = new ArrayList<Pm>(last.values());
        Collections.sort(all, (a, b) -> b.id - a.id);
        int cursor = req.getInt("pm_id_last", 0);
        List<Pm> page = new ArrayList<Pm>();
        for (Pm p : all) {
            if (cursor == 0 || ("down".equals(req.get("page")) ? p.id > cursor : p.id < cursor)) page.add(p);
        }
        page = page.subList(0, Math.min(PAGE, page.size()));
        List<Object> res = new ArrayList<Object>();
        for (Pm p : page) {
            User other = p.other(u);
            int unread = 0;
            for (Pm x : dialog(u, other)) if (x.to == u && !x.read) unread++;
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("pm_id_last", String.valueOf(p.id));
            m.put("user_id", String.valueOf(other.uid));
            m.put("uname", other.uname);
            m.put("avatar", other.avatar);
            m.put("baby_age", other.babyAge());
            m.put("mcontent", p.content);
            m.put("count_unread", String.valueOf(unread));
            m.put("create_at", String.valueOf(p.createdAt / 1000));
            m.put("is_member", 0);
            res.add(m);
        }
        return res;
    }

    /**
     * A page of the chat with uid_pm, oldest first: page "down" with pm_id "0" the newest messages,
     * "down" with an id those before it, "up" those after it. The other user's messages become
     * read; count_unread tells how many were unread.
     */
    Object listDialog(Request req) {
        User u = req.user();
        User other = store.needUser(req.get("uid_pm", ""));
        List<Pm> all = dialog(u, other);
        int cursor = req.getInt("pm_id", 0);
        List<Pm> page = new ArrayList<Pm>();
        boolean newer = "up".equals(req.get("page")) && cursor != 0;
        for (Pm p : all) if (cursor == 0 || (newer ? p.id > cursor : p.id < cursor)) page.add(p);
        page = newer ? page.subList(0, Math.min(DIALOG_PAGE, page.size()))
                : page.subList(Math.max(0, page.size() - DIALOG_PAGE), page.size());
        int unread = 0;
        for (Pm p : all) {
            if (p.to == u && !p.read) {
                p.read = true;
                unread++;
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Pm p : page) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("pm_id", String.valueOf(p.id));
            m.put("user_id", String.valueOf(p.from.uid));
            m.put("uname", p.from.uname);
            m.put("avatar", p.from.avatar);
            m.put("is_me", p.from == u ? "1" : "0");
            m.put("mcontent", p.content);
            m.put("create_at", String.valueOf(p.createdAt / 1000));
            list.add(m);
        }
        return AccountApi.map("count_unread", String.valueOf(unread), "is_member", 0, "list", list);
    }

    /** Sends a private message to user_id; a user who blocked the sender (or whom the sender blocked) gets none. */
    Object send(Request req) {
        User u = req.user();
        User to = store.needUser(req.get("user_id", ""));
        if (to == u) throw new Fail(1, "不能给自己发私信");
        String content = req.need("mcontent", "请输入私信内容");
        if (content.length() > MAX_PM) throw new Fail(1, "私信不能超过" + MAX_PM + "字");
        if (blocked(to, u)) throw new Fail(1, "对方已将你加入黑名单，无法发送私信");
        if (blocked(u, to)) throw new Fail(1, "你已将对方加入黑名单，请先移出黑名单");
        Pm p = new Pm(store.nextId(), u, to, content);
        pms.add(p);
        Map<String, Object> push = push(to, "notice_pm");
        push.put("user_id", String.valueOf(u.uid));
        push.put("uname", u.uname);
        queue(to, push);
        return "发送成功";
    }

    /** Whether the owner put the other user on their blacklist (kept by the profiles part). */
    private boolean blocked(User owner, User other) {
        ProfileApi profiles = store.part(ProfileApi.class);
        return profiles != null && profiles.blocked(owner, other);
    }

    /** A private message of the signed-in user's chats, or failure 1. */
    private Pm needPm(User u, String id) {
        for (Pm p : pms) {
            if (String.valueOf(p.id).equals(id) && (p.from == u || p.to == u) && !p.deletedFor.contains(u.uid)) return p;
        }
        throw new Fail(1, "私信不存在或已删除");
    }

    /** Deletes a message from the signed-in user's view of the chat (the other side keeps it). */
    Object delete(Request req) {
        User u = req.user();
        needPm(u, req.get("pm_id", "")).deletedFor.add(u.uid);
        return "删除成功";
    }

    Object report(Request req) {
        User u = req.user();
        Pm p = needPm(u, req.get("pm_id", ""));
        if (p.from == u) throw new Fail(1, "不能举报自己的私信");
        if (!p.reporters.add(u.uid)) throw new Fail(1, "您已经举报过这条私信");
        return "举报成功，我们会尽快处理";
    }

    // ---- pushes

    /** A push for the user of this type, carrying the unread counts it leaves. */
    private Map<String, Object> push(User to, String type) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        int replies = unreadNotices(to);
        int unreadPms = unreadPms(to);
        m.put("type", type);
        m.put("count", replies + unreadPms);
        m.put("count_reply", replies);
        m.put("count_pm_unread", unreadPms);
        return m;
    }

    private void queue(User to, Map<String, Object> push) {
        List<Map<String, Object>> list = pushes.get(to.uid);
        if (list == null) pushes.put(to.uid, list = new ArrayList<Map<String, Object>>());
        list.add(push);
    }

    /** The pushes waiting for the user, oldest first; they are then gone from the queue. */
    public List<Map<String, Object>> takePushes(User u) {
        List<Map<String, Object>> list = pushes.remove(u.uid);
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    /**
     * An editor's push to every user (type notice_mass) with the target it opens: question_id,
     * article_id (+ article_type), goodses "1", choice_article_id. Returns its notice id.
     */
    public String massNotice(Map<String, Object> target) {
        String id = String.valueOf(store.nextId());
        for (User u : store.users.values()) {
            Map<String, Object> push = push(u, "notice_mass");
            push.putAll(target);
            push.put("notice_id", id);
            queue(u, push);
        }
        noticeOpens.put(id, 0);
        return id;
    }

    /** The app reports that a push was opened; the answer is not read. */
    Object noticeOpened(Request req) {
        String id = req.need("notice_id", "缺少通知");
        Integer n = noticeOpens.get(id);
        if (n == null) throw new Fail(1, "通知不存在");
        noticeOpens.put(id, n + 1);
        return "ok";
    }
}
