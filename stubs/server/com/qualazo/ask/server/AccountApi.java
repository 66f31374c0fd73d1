package com.qualazo.ask.server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts: verification codes, registration, sign-in with a phone or a third-party account, sign-out;
 * passwords and the bound phone; the profile set up after sign-up and edited later (nickname, identity,
 * city, avatar) and the account's children.
 */
public class AccountApi {
    /** One child of an account; birthday in unix seconds, 0 when there is none (preparing / other). */
    public static class Child {
        public final int id;
        public String name;
        public String gender;
        public long birthday;

        public Child(int id) {
            this.id = id;
        }
    }

    static final int MAX_CHILDREN = 3;

    private final Store store;
    /** Children by account uid, in the order added. */
    public final Map<Integer, List<Child>> children = new LinkedHashMap<Integer, List<Child>>();
    /** The default child's id by account uid. */
    public final Map<Integer, Integer> defaultChild = new LinkedHashMap<Integer, Integer>();
    /** What the last guide page chose (is_follow, is_share) and the invite code given at sign-up, by uid. */
    public final Map<Integer, Map<String, String>> guide = new LinkedHashMap<Integer, Map<String, String>>();
    private int avatarVersion;
    /** The WeChat sign-in codes already exchanged for a token (a code is good once). */
    private final Set<String> weixinCodes = new HashSet<String>();
    /** The openid of each WeChat user (the part of a code before its '.') by app id, made once. */
    private final Map<String, String> weixinOpenids = new LinkedHashMap<String, String>();

    public AccountApi(Store store) {
        this.store = store;
        store.parts.put(AccountApi.class, this);
    }

    public void register(ApiServer server) {
        server.on("/sms/verify_code", this::sendCode);
        server.on("/user/reg", this::registerPhone);
        server.on("/user/auth", this::signIn);
        server.on("/user/login", req -> thirdParty(req, req.get("type", "qq"), req.get("openid"), req.get("token")));
        server.on("/user/logout", this::signOut);
        server.on("/user/bind", this::bindPhone);
        server.on("api.weixin.qq.com", "/sns/oauth2/access_token", this::weixinToken);
        server.on("/user/weixinlogin", req -> thirdParty(req, "weixin", req.get("openid"), req.get("access_token")));
        server.on("/user/setpass", this::setPassword);
        server.on("/user/resetpass", this::resetPassword);
        server.on("/user/baseinfo", this::baseInfo);
        server.on("/user/rebindmobile", this::rebindMobile);
        server.on("/user/setinfo", this::setInfo);
        server.on("/account/info_submit", this::submitInfo);
        server.on("/account/start_do", this::startDo);
        server.on("/user/info_1_2", req -> store.needUser(req.get("uid", "")).toJson(store));
        server.on("/account/avatar_upload", this::uploadAvatar);
        server.on("/account/baby_list", this::babyList);
        server.on("/account/infobb_submit", this::submitChild);
        server.on("/account/defaultbb", this::setDefaultChild);
        server.on("/default/list_city", req -> map("list", store.list("account_cities")));
    }

    /** "Sends" a code: there is no SMS here, so the code is printed, and kept for the check. */
    Object sendCode(Request req) {
        String mobile = req.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
        String code = store.code();
        store.smsCodes.put(mobile, code);
        System.out.println("[api] SMS to " + mobile + ": verification code " + code);
        return "验证码已发送";
    }

    Object registerPhone(Request req) {
        String mobile = req.get("mobile", "").trim();
        String password = req.get("password", "");
        Map<String, Object> errors = checkCodeForm(mobile, req.get("verify_code", ""), password);
        if (errors.isEmpty() && store.userByMobile(mobile) != null) errors.put("mobile", list("该手机号已注册"));
        if (!errors.isEmpty()) throw new Fail(1, errors);
        store.smsCodes.remove(mobile);
        User u = store.newUser();
        u.mobile = mobile;
        u.password = password;
        u.registered = true;
        req.sessionId = store.newSession(u);
        Map<String, Object> res = new LinkedHashMap<String, Object>();
        res.put("uid", String.valueOf(u.uid));
        return res;
    }

    /** The field errors ("FE") of a form with a mobile number, a verification code and a password. */
    Map<String, Object> checkCodeForm(String mobile, String code, String password) {
        Map<String, Object> errors = new LinkedHashMap<String, Object>();
        if (!mobile.matches("1\\d{10}")) errors.put("mobile", list("手机号格式不正确"));
        else if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile))) errors.put("verify_code", list("验证码错误"));
        if (password.length() < 6) errors.put("password", list("密码至少6位"));
        return errors;
    }

    Object signIn(Request req) {
        User u = store.userByMobile(req.get("mobile", "").trim());
        if (u == null || u.password == null || !u.password.equals(req.get("password"))) {
            throw new Fail(1, "手机号或密码错误");
        }
        u.registered = false;
        req.sessionId = store.newSession(u);
        return u.toJson(store);
    }

    /** QQ, Weibo or WeChat: the first sign-in of an openid makes its account. */
    Object thirdParty(Request req, String type, String openid, String token) {
        if (openid == null || openid.isEmpty() || token == null || token.isEmpty()) throw new Fail(1, "授权失败，请重试");
        User found = null;
        for (User u : store.users.values()) {
            if (type.equals(u.thirdType) && openid.equals(u.openid)) found = u;
        }
        if (found == null) {
            found = store.newUser();
            found.thirdType = type;
            found.openid = openid;
            found.unameThird = ("sina".equals(type) ? "微博用户" : "qq".equals(type) ? "QQ用户" : "微信用户") + found.uid;
            found.uname = found.unameThird;
            found.registered = true;
        } else {
            found.registered = false;
        }
        req.sessionId = store.newSession(found);
        return found.toJson(store);
    }

    /**
     * WeChat's token service: the code of a sign-in ("<WeChat user>.<nonce>") exchanged for a new
     * token and the openid that user has for the app id, in WeChat's own JSON (not the app's
     * envelope); a used, missing or ownerless code gets WeChat's error.
     */
    Object weixinToken(Request req) {
        Map<String, Object> reply;
        String code = req.get("code", "");
        int dot = code.lastIndexOf('.');
        if (req.get("appid", "").isEmpty() || req.get("secret", "").isEmpty()) {
            reply = map("errcode", 40013, "errmsg", "invalid appid");
        } else if (!"authorization_code".equals(req.get("grant_type")) || dot <= 0 || !weixinCodes.add(code)) {
            reply = map("errcode", 40029, "errmsg", "invalid code");
        } else {
            reply = map("access_token", UUID.randomUUID().toString(), "expires_in", 7200,
                    "refresh_token", UUID.randomUUID().toString(), "openid", weixinOpenids.computeIfAbsent(
                            req.get("appid") + "/" + code.substring(0, dot), k -> "o" + UUID.randomUUID().toString().replace("-", "")),
                    "scope", "snsapi_userinfo");
        }
        return new ApiServer.Raw("application/json; charset=utf-8",
                new com.google.gson.Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Binds a phone number and password to the signed-in (third-party) account. */
    Object bindPhone(Request req) {
        User u = req.user();
        String mobile = req.get("mobile", "").trim();
        String password = req.get("password", "");
        Map<String, Object> errors = checkCodeForm(mobile, req.get("verify_code", ""), password);
        User owner = errors.isEmpty() ? store.userByMobile(mobile) : null;
        if (owner != null && owner != u) errors.put("mobile", list("该手机号已绑定其他账号"));
        if (!errors.isEmpty()) throw new Fail(1, errors);
        store.smsCodes.remove(mobile);
        u.mobile = mobile;
        u.password = password;
        return u.toJson(store);
    }

    Object signOut(Request req) {
        if (req.sessionId != null) store.sessions.remove(req.sessionId);
        req.sessionId = null;
        return "已退出登录";
    }

    /** Forgotten password: a new one for the phone's account, with the code sent to that phone; other sessions end. */
    Object setPassword(Request req) {
        String mobile = req.get("mobile", "").trim();
        String password = req.get("new_password", "");
        Map<String, Object> errors = checkCodeForm(mobile, req.get("verify_code", ""), password);
        User u = errors.containsKey("mobile") ? null : store.userByMobile(mobile);
        if (u == null && !errors.containsKey("mobile")) {
            errors.remove("verify_code");
            errors.put("mobile", list("该手机号未注册"));
        }
        if (!errors.isEmpty()) throw new Fail(1, errors);
        store.smsCodes.remove(mobile);
        u.password = password;
        store.sessions.values().removeIf(uid -> uid == u.uid);
        return "密码已重置";
    }

    /** Change password: the current one, then the new one. */
    Object resetPassword(Request req) {
        User u = req.user();
        String newPassword = req.get("new_password", "");
        Map<String, Object> errors = new LinkedHashMap<String, Object>();
        if (u.password == null || !u.password.equals(req.get("password"))) errors.put("password", list("原密码错误"));
        else if (newPassword.length() < 6) errors.put("password", list("新密码至少6位"));
        else if (newPassword.equals(u.password)) errors.put("password", list("新密码不能与原密码相同"));
        if (!errors.isEmpty()) throw new Fail(1, errors);
        u.password = newPassword;
        return "密码已修改";
    }

    Object baseInfo(Request req) {
        User u = req.user();
        return map("nickname", u.uname, "mobile", u.mobile);
    }

    /** Moves the account to another phone: a code sent to the new phone and the account's password. */
    Object rebindMobile(Request req) {
        User u = req.user();
        String mobile = req.get("mobile", "").trim();
        String password = req.get("password", "");
        Map<String, Object> errors = checkCodeForm(mobile, req.get("verify_code", ""), "");
        errors.remove("password");
        if (u.password == null || !u.password.equals(password)) errors.put("password", list("密码错误"));
        if (!errors.containsKey("mobile")) {
            User owner = store.userByMobile(mobile);
            if (owner == u) errors.put("mobile", list("新手机号与当前手机号相同"));
            else if (owner != null) errors.put("mobile", list("该手机号已绑定其他账号"));
        }
        if (!errors.isEmpty()) throw new Fail(1, errors);
        store.smsCodes.remove(mobile);
        u.mobile = mobile;
        return "手机号已更换";
    }

    /** The profile right after sign-up: nickname and the first child (gender 0 and birthday "1" when none yet). */
    Object setInfo(Request req) {
        User u = req.user();
        String uname = checkName(u, req.get("uname", ""));
        String gender = req.get("baby_gender", "0");
        long birthday = checkBirthday(gender, req.get("baby_birthday", "1"));
        u.uname = uname;
        setDefaultChildInfo(u, gender, birthday);
        String code = req.get("invite_code", "");
        if (!code.isEmpty()) guide(u).put("invite_code", code);
        return map("uid", String.valueOf(u.uid));
    }

    /**
     * Profile form of three screens (set-up after sign-up, account settings, the old profile page): each
     * field given is checked and saved; the default child takes baby_gender and baby_birthday.
     */
    Object submitInfo(Request req) {
        User u = req.user();
        String uname = req.get("uname") == null ? u.uname : checkName(u, req.get("uname"));
        String identity = req.get("identity", u.identity);
        if (!identity.matches("[012]")) throw new Fail(1, "身份不正确");
        String pid = req.get("province_id", "");
        String cid = req.get("city_id", "");
        String city = pid.isEmpty() && cid.isEmpty() ? null : cityName(pid, cid);
        String gender = req.get("baby_gender", null);
        long birthday = gender == null ? 0 : checkBirthday(gender, req.get("baby_birthday", "1"));
        u.uname = uname;
        u.identity = identity;
        if (city != null) {
            u.provinceId = pid;
            u.cityId = cid;
            u.city = city;
        }
        if (gender != null) setDefaultChildInfo(u, gender, birthday);
        String code = req.get("code", "");
        if (!code.isEmpty()) guide(u).put("invite_code", code);
        return "保存成功";
    }

    Object startDo(Request req) {
        Map<String, String> g = guide(req.user());
        g.put("is_follow", "1".equals(req.get("is_follow")) ? "1" : "0");
        g.put("is_share", "1".equals(req.get("is_share")) ? "1" : "0");
        return "设置成功";
    }

    /** A new avatar: the Base64 of a JPEG or PNG; answers its URL. */
    Object uploadAvatar(Request req) {
        User u = req.user();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(req.get("content", ""));
        } catch (IllegalArgumentException e) {
            throw new Fail(1, "图片上传失败");
        }
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        if (!jpeg && !png) throw new Fail(1, "请上传JPG或PNG图片");
        u.avatar = "http://img.example/avatar/" + u.uid + "_" + (++avatarVersion) + "_140.png";
        return u.avatar;
    }

    Object babyList(Request req) {
        User u = req.user();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Child c : children(u)) {
            rows.add(map("id", String.valueOf(c.id), "name", c.name, "birthday", String.valueOf(c.birthday),
                    "gender", c.gender, "is_default", Integer.valueOf(c.id).equals(defaultChild.get(u.uid)) ? "1" : "0"));
        }
        return rows;
    }

    /** Adds a child (baby_id empty) or changes one of the account's; the first child is the default. */
    Object submitChild(Request req) {
        User u = req.user();
        String name = req.get("baby_name", "").trim();
        if (name.isEmpty()) throw new Fail(1, "请填写宝宝小名");
        if (name.length() > 10) throw new Fail(1, "宝宝小名不能超过10个字");
        String gender = req.get("baby_gender", "0");
        long birthday = checkBirthday(gender, req.get("baby_birthday", "1"));
        String id = req.get("baby_id", "");
        Child c = id.isEmpty() ? null : child(u, id);
        if (c == null) {
            if (children(u).size() >= MAX_CHILDREN) throw new Fail(1, "最多只能添加三个宝宝");
            c = new Child(store.nextId());
            children(u).add(c);
            if (!defaultChild.containsKey(u.uid)) defaultChild.put(u.uid, c.id);
        }
        c.name = name;
        c.gender = gender;
        c.birthday = birthday;
        syncUser(u);
        return map("id", String.valueOf(c.id));
    }

    Object setDefaultChild(Request req) {
        User u = req.user();
        Child c = child(u, req.need("baby_id", "请选择宝宝"));
        defaultChild.put(u.uid, c.id);
        syncUser(u);
        return "设置成功";
    }

    /** A nickname of 2 to 12 characters that no other account has. */
    String checkName(User u, String uname) {
        uname = uname.trim();
        if (uname.isEmpty()) throw new Fail(1, "昵称不能为空");
        if (uname.length() < 2 || uname.length() > 12) throw new Fail(1, "昵称需为2到12个字");
        for (User other : store.users.values()) {
            if (other != u && uname.equals(other.uname)) throw new Fail(1, "该昵称已被使用");
        }
        return uname;
    }

    /**
     * A child's birthday in unix seconds from the form's text ("1" or empty: none). Gender 1 or 2 is a child
     * already born, so its birthday must not be after today; gender 0 with a date is a due date, not before today.
     */
    static long checkBirthday(String gender, String text) {
        if (!gender.matches("[012]")) throw new Fail(1, "宝宝性别不正确");
        if (text.isEmpty() || "1".equals(text)) {
            if (!"0".equals(gender)) throw new Fail(1, "请选择宝宝生日");
            return 0;
        }
        Date date;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            date = f.parse(text);
        } catch (ParseException e) {
            throw new Fail(1, "日期格式不正确");
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (!"0".equals(gender) && date.after(today.getTime())) throw new Fail(1, "宝宝生日不能晚于今天");
        if ("0".equals(gender) && date.before(today.getTime())) throw new Fail(1, "预产期不能早于今天");
        return date.getTime() / 1000;
    }

    /** "province city" of the catalogue's ids, or a failure when they don't name a city of that province. */
    @SuppressWarnings("unchecked")
    String cityName(String pid, String cid) {
        for (Map<String, Object> p : store.list("account_cities")) {
            if (!pid.equals(p.get("pid"))) continue;
            for (Map<String, Object> c : (List<Map<String, Object>>) p.get("childs")) {
                if (cid.equals(c.get("cid"))) return p.get("name") + " " + c.get("name");
            }
        }
        throw new Fail(1, "请选择所在城市");
    }

    /** The set-up forms speak of one child: the default one, made when there is none. */
    void setDefaultChildInfo(User u, String gender, long birthday) {
        Child c = defaultOf(u);
        if (c == null) {
            c = new Child(store.nextId());
            c.name = "宝宝";
            children(u).add(c);
            defaultChild.put(u.uid, c.id);
        }
        c.gender = gender;
        c.birthday = birthday;
        syncUser(u);
    }

    /** The profile's baby fields are the default child's. */
    void syncUser(User u) {
        Child c = defaultOf(u);
        if (c == null) return;
        u.babyGender = c.gender;
        u.babyBirthday = c.birthday == 0 ? "1" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.birthday * 1000));
    }

    public List<Child> children(User u) {
        List<Child> list = children.get(u.uid);
        if (list == null) children.put(u.uid, list = new ArrayList<Child>());
        return list;
    }

    /** One of the account's children, or a failure. */
    Child child(User u, String id) {
        for (Child c : children(u)) if (String.valueOf(c.id).equals(id)) return c;
        throw new Fail(1, "宝宝不存在");
    }

    Child defaultOf(User u) {
        for (Child c : children(u)) if (Integer.valueOf(c.id).equals(defaultChild.get(u.uid))) return c;
        return null;
    }

    Map<String, String> guide(User u) {
        Map<String, String> g = guide.get(u.uid);
        if (g == null) guide.put(u.uid, g = new LinkedHashMap<String, String>());
        return g;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }
}
