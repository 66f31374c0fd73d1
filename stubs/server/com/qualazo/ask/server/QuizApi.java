package com.qualazo.ask.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The parenting quiz: today's questions, answers, scores and the ranking. Questions, their
 * options, right answers and explanations are catalogue data ("quiz_questions" in
 * data/quiz.json); what each user answered is kept here.
 *
 * Rules: a round is a run of questions that ends with the first wrong (or late) answer; a user has
 * TRIES_PER_DAY rounds a day, one more after sharing the quiz that day, and never gets the same
 * question twice in a day. A right answer earns GOLD_RIGHT gold and every FIVE_IN_A_ROW-th right
 * answer in a row FIVE_BONUS more; a wrong one costs GOLD_WRONG (never below 0), and a round can
 * only start with at least that much gold. Every LEVEL_SIZE right answers make a level.
 */
public class QuizApi {
    static final int TRIES_PER_DAY = 3;
    static final int TIMEOUT = 20;
    /** Seconds an answer may come after the time is up (the way there and back). */
    static final int GRACE = 3;
    static final int GOLD_RIGHT = 2;
    static final int GOLD_WRONG = 5;
    static final int FIVE_IN_A_ROW = 5;
    static final int FIVE_BONUS = 5;
    static final int LEVEL_SIZE = 10;
    static final int RANKING_PAGE = 10;

    static final String TIP = "答题规则：每天有" + TRIES_PER_DAY + "次答题机会，每次连续答题，答错即结束本次答题。"
            + "每题限时" + TIMEOUT + "秒，答对得" + GOLD_RIGHT + "金币，连续答对" + FIVE_IN_A_ROW + "题再奖励" + FIVE_BONUS
            + "金币，答错扣" + GOLD_WRONG + "金币。分享给好友，当天多一次答题机会。";
    static final String HAVE_TIP = "今天的题目已经全部答完了，明天再来吧";
    static final String NUM_TIP = "今天的答题机会已经用完了，明天再来吧";

    /** One user's day of quiz. */
    static class Day {
        String date;
        int roundsUsed;
        int extraRounds;
        int right;
        int wrong;
        boolean shared;
        final Set<String> asked = new LinkedHashSet<String>();
        boolean inRound;
        int streak;
        /** The question given and not answered yet, and when it was given. */
        Map<String, Object> pending;
        long pendingSince;
    }

    /** A user's standing in the quiz. */
    static class Player {
        User user;
        int totalRight;
        int totalWrong;
        Day day;
    }

    private final Store store;
    private final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
    private final Random random = new Random();
    /** Shares of the quiz, as "uid:where", in order. */
    public final List<String> shares = new ArrayList<String>();

    public QuizApi(Store store) {
        this.store = store;
        store.parts.put(QuizApi.class, this);
    }

    public void register(ApiServer server) {
        server.on("/test/begin", req -> info(req.user(), false));
        server.on("/test/today", req -> info(req.user(), true));
        server.on("/test/get", this::next);
        server.on("/test/reply_2_0_2", this::answer);
        server.on("/test/ranking", this::ranking);
        server.on("/test/sharecallback", req -> shared(req.user(), req.get("type", "") + "@" + req.get("position", "")));
        server.on("/test/Sharetoweibo", this::shareToWeibo);
    }

    /** Today's date; the quiz starts afresh each day. */
    String today() {
        return LocalDate.now().toString();
    }

    Player player(User u) {
        Player p = players.get(u.uid);
        if (p == null) {
            p = new Player();
            p.user = u;
            players.put(u.uid, p);
        }
        if (p.day == null || !today().equals(p.day.date)) {
            p.day = new Day();
            p.day.date = today();
        }
        return p;
    }

    /** The home's figures (lv_num = right answers a level takes), or today's score (lv_num = right answers still to go). */
    Map<String, Object> info(User u, boolean score) {
        Player p = player(u);
        Day d = p.day;
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        int inLevel = p.totalRight % LEVEL_SIZE;
        m.put("lv", String.valueOf(1 + p.totalRight / LEVEL_SIZE));
        m.put("cur_num", String.valueOf(inLevel));
        m.put("lv_num", String.valueOf(score ? LEVEL_SIZE - inLevel : LEVEL_SIZE));
        m.put("count_gold", String.valueOf(u.gold));
        m.put("avatar", u.avatar);
        m.put("date_num", String.valueOf(roundsLeft(d)));
        m.put("is_share", d.shared ? "1" : "0");
        m.put("is_have", questionsLeft(d).isEmpty() ? "0" : "1");
        m.put("have_tip", HAVE_TIP);
        m.put("num_tip", NUM_TIP);
        m.put("is_begin", u.gold >= GOLD_WRONG ? "1" : "0");
        m.put("tip", TIP);
        String ranking = rankOf(u, false);
        m.put("ranking", ranking);
        m.put("right_num", String.valueOf(d.right));
        m.put("error_num", String.valueOf(d.wrong));
        m.put("accuracy", accuracy(d.right, d.wrong));
        if (d.right + d.wrong > 0) {
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            t.put("ranking", ranking);
            t.put("right_num", String.valueOf(d.right));
            t.put("accuracy", accuracy(d.right, d.wrong));
            m.put("test_info", t);
        } else {
            m.put("test_info", new ArrayList<Object>());
        }
        return m;
    }

    int roundsLeft(Day d) {
        return Math.max(0, TRIES_PER_DAY + d.extraRounds - d.roundsUsed);
    }

    List<Map<String, Object>> questionsLeft(Day d) {
        List<Map<String, Object>> left = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : store.list("quiz_questions")) {
            if (!d.asked.contains(qid(q))) left.add(q);
        }
        return left;
    }

    /** The next question: first "1" starts a round (one of today's tries), "0" goes on with the round. */
    Object next(Request req) {
        User u = req.user();
        Player p = player(u);
        Day d = p.day;
        if ("1".equals(req.get("first"))) {
            if (d.pending != null) result(p, false);
            if (questionsLeft(d).isEmpty()) throw new Fail(1, HAVE_TIP);
            if (roundsLeft(d) == 0) throw new Fail(1, NUM_TIP);
            if (u.gold < GOLD_WRONG) throw new Fail(1, "金币不足，无法开始答题");
            d.roundsUsed++;
            d.inRound = true;
            d.streak = 0;
        } else if (!d.inRound || d.pending != null) {
            throw new Fail(1, "本次答题已结束，请重新开始");
        }
        List<Map<String, Object>> left = questionsLeft(d);
        if (left.isEmpty()) {
            d.inRound = false;
            throw new Fail(1, HAVE_TIP);
        }
        Map<String, Object> q = left.get(random.nextInt(left.size()));
        d.asked.add(qid(q));
        d.pending = q;
        d.pendingSince = System.currentTimeMillis();

        Map<String, Object> qinfo = new LinkedHashMap<String, Object>();
        qinfo.put("qid", qid(q));
        qinfo.put("question", q.get("question"));
        qinfo.put("reply", q.get("options"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("qinfo", qinfo);
        m.put("accuracy", accuracy(d.right, d.wrong));
        m.put("count_gold", String.valueOf(u.gold));
        m.put("right_num", String.valueOf(d.right));
        m.put("timeout", TIMEOUT);
        int toBonus = FIVE_IN_A_ROW - d.streak % FIVE_IN_A_ROW;
        m.put("tips", d.streak == 0 ? "连续答对" + FIVE_IN_A_ROW + "题，额外奖励" + FIVE_BONUS + "金币"
                : "已连续答对" + d.streak + "题，再答对" + toBonus + "题额外奖励" + FIVE_BONUS + "金币");
        return m;
    }

    /** Checks the answer to the question given last; late or unknown answers are wrong. */
    Object answer(Request req) {
        User u = req.user();
        Player p = player(u);
        Day d = p.day;
        Map<String, Object> q = d.pending;
        if (q == null || !qid(q).equals(req.get("qid", "").trim())) throw new Fail(1, "这道题已经答过或已过期");
        boolean late = System.currentTimeMillis() - d.pendingSince > (TIMEOUT + GRACE) * 1000L;
        String right = String.valueOf(q.get("answer"));
        boolean isRight = !late && right.equals(req.get("answer", "").trim());
        int[] gold = result(p, isRight);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("answer", right);
        m.put("title", q.get("question"));
        m.put("content", (late ? "回答超时。" : "") + "正确答案：" + right + "。" + q.get("explanation"));
        m.put("count_gold", String.valueOf(gold[0]));
        m.put("count_gold_5", String.valueOf(gold[1]));
        m.put("is_right", isRight ? "1" : "0");
        return m;
    }

    /** Counts the pending question as answered; returns the gold won (negative: lost) and the bonus. */
    private int[] result(Player p, boolean isRight) {
        Day d = p.day;
        User u = p.user;
        d.pending = null;
        int bonus = 0;
        int change;
        if (isRight) {
            d.right++;
            p.totalRight++;
            d.streak++;
            change = GOLD_RIGHT;
            if (d.streak % FIVE_IN_A_ROW == 0) bonus = FIVE_BONUS;
            u.gold += change + bonus;
        } else {
            d.wrong++;
            p.totalWrong++;
            d.inRound = false;
            d.streak = 0;
            change = -Math.min(GOLD_WRONG, u.gold);
            u.gold += change;
        }
        return new int[] {change, bonus};
    }

    // ---- ranking

    /** Players ranked by right answers, then accuracy (today's, or of all time). */
    private List<Player> ranked(boolean all) {
        List<Player> list = new ArrayList<Player>();
        for (Player p : players.values()) {
            if (right(p, all) + wrong(p, all) > 0) list.add(p);
        }
        Collections.sort(list, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                int c = Integer.compare(right(b, all), right(a, all));
                if (c != 0) return c;
                c = Double.compare(rate(right(b, all), wrong(b, all)), rate(right(a, all), wrong(a, all)));
                return c != 0 ? c : Integer.compare(a.user.uid, b.user.uid);
            }
        });
        return list;
    }

    private int right(Player p, boolean all) {
        return all ? p.totalRight : today().equals(p.day.date) ? p.day.right : 0;
    }

    private int wrong(Player p, boolean all) {
        return all ? p.totalWrong : today().equals(p.day.date) ? p.day.wrong : 0;
    }

    /** The user's place ("" when not ranked). */
    String rankOf(User u, boolean all) {
        List<Player> list = ranked(all);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).user == u) return String.valueOf(i + 1);
        }
        return "";
    }

    /** type "all": of all time, else today's; page from 1. */
    Object ranking(Request req) {
        boolean all = "all".equals(req.get("type"));
        List<Player> list = ranked(all);
        int pages = Math.max(1, (list.size() + RANKING_PAGE - 1) / RANKING_PAGE);
        int page = Math.max(1, req.getInt("page", 1));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * RANKING_PAGE; i < list.size() && i < page * RANKING_PAGE; i++) {
            Player p = list.get(i);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("uid", String.valueOf(p.user.uid));
            row.put("uname", p.user.uname);
            row.put("avatar", p.user.avatar);
            row.put("city", p.user.city);
            row.put("ranking", String.valueOf(i + 1));
            row.put("right_num", String.valueOf(right(p, all)));
            row.put("accuracy", accuracy(right(p, all), wrong(p, all)));
            row.put("type", all ? "all" : "today");
            rows.add(row);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("page", String.valueOf(Math.min(page, pages)));
        m.put("list", rows);
        String mine = req.user == null ? "" : rankOf(req.user, all);
        if (mine.isEmpty()) {
            m.put("my", new ArrayList<Object>());
        } else {
            Player p = players.get(req.user.uid);
            Map<String, Object> my = new LinkedHashMap<String, Object>();
            my.put("ranking", mine);
            my.put("right_num", String.valueOf(right(p, all)));
            my.put("accuracy", accuracy(right(p, all), wrong(p, all)));
            m.put("my", my);
        }
        return m;
    }

    // ---- sharing

    /** A share of the quiz: the first one of the day gives one more round. */
    Object shared(User u, String where) {
        Day d = player(u).day;
        shares.add(u.uid + ":" + where);
        if (d.shared) return "分享成功";
        d.shared = true;
        d.extraRounds++;
        return "分享成功，今天多了一次答题机会";
    }

    /** Posts the quiz to the user's bound Weibo ("sina") or QQ account (another type: either): 1038 while none is bound. */
    Object shareToWeibo(Request req) {
        User u = req.user();
        String type = req.get("type", "");
        if (!"sina".equals(type) && !"qq".equals(type)) type = null;
        if (!store.part(ParentingApi.class).isBound(u, type)) throw new Fail(1038, "请先绑定微博账号");
        return shared(u, "weibo");
    }

    static double rate(int right, int wrong) {
        return right + wrong == 0 ? 0 : right * 1.0 / (right + wrong);
    }

    static String accuracy(int right, int wrong) {
        return Math.round(rate(right, wrong) * 100) + "%";
    }

    static String qid(Map<String, Object> q) {
        return String.valueOf(ParentingApi.number(q, "qid"));
    }
}
