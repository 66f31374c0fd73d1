package com.qualazo.ask.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Accounts: verification codes, registration, sign-in with a phone or a third-party account, sign-out. */
public class AccountApi {
    private final Store store;

    public AccountApi(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.on("/sms/verify_code", this::sendCode);
        server.on("/user/reg", this::registerPhone);
        server.on("/user/auth", this::signIn);
        server.on("/user/login", req -> thirdParty(req, req.get("type", "qq"), req.get("openid"), req.get("token")));
        server.on("/user/logout", this::signOut);
        server.on("/user/bind", this::bindPhone);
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

    static List<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }
}
