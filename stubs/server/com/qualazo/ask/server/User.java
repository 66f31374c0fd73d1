package com.qualazo.ask.server;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/** A user account of the API server. */
public class User {
    public final int uid;
    public String mobile = "";
    public String password;
    /** "qq", "sina", "weixin" for a third-party account, else null. */
    public String thirdType;
    public String openid;
    public String uname;
    public String unameThird = "";
    /** "1" mother, "2" father, "0" other. */
    public String identity = "1";
    public String avatar;
    public String cover = "";
    public String provinceId = "";
    public String cityId = "";
    public String city = "";
    /** "1" boy, "2" girl, "0" not born yet; birthday as yyyy-MM-dd or "". */
    public String babyGender = "0";
    public String babyBirthday = "";
    public int gold = 20;
    public String isStar = "0";
    public String starContent = "";
    public boolean registered;

    public User(int uid) {
        this.uid = uid;
        this.uname = "用户" + uid;
        this.avatar = "http://img.example/avatar/" + uid + "_140.png";
    }

    public String gender() {
        return "2".equals(identity) ? "爸爸" : "1".equals(identity) ? "妈妈" : "家人";
    }

    /** The baby's age as the app shows it, from the birthday. */
    public String babyAge() {
        return babyAge(babyBirthday);
    }

    public static String babyAge(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return "";
        String[] p = birthday.substring(0, 10).split("-");
        Calendar born = Calendar.getInstance();
        born.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2].replaceAll("\\D.*", "")));
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) months--;
        if (months < 0) return "怀孕中";
        if (months < 1) return "新生儿";
        if (months < 12) return months + "个月";
        return months % 12 == 0 ? months / 12 + "岁" : months / 12 + "岁" + months % 12 + "个月";
    }

    /** The profile as both login forms read it: "U2" (avatar_url, identity …) and "U" (avatar, counters). */
    public Map<String, Object> toJson(Store store) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uid", String.valueOf(uid));
        m.put("uname", uname);
        m.put("identity", identity);
        m.put("gender", gender());
        m.put("avatar_url", avatar);
        m.put("avatar", avatar);
        m.put("cover", cover);
        m.put("city", city);
        m.put("province_id", provinceId);
        m.put("city_id", cityId);
        m.put("uname_third", unameThird);
        m.put("mobile", mobile);
        m.put("mobile_is_bind", mobile.isEmpty() ? "0" : "1");
        m.put("has_baby", babyBirthday.isEmpty() ? "0" : "1");
        m.put("baby_gender", babyGender);
        m.put("baby_birthday", babyBirthday);
        m.put("baby_age", babyAge());
        m.put("is_reg", registered ? "1" : "0");
        m.put("count_gold", String.valueOf(gold));
        m.put("is_star", isStar);
        m.put("star_content", starContent);
        m.put("is_member", 0);
        m.put("is_black", 0);
        m.put("lv", String.valueOf(1 + gold / 100));
        for (Store.Counter c : store.counters) c.count(this, m);
        return m;
    }
}
