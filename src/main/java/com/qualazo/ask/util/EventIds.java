/*
 * Holds the event id strings the app reports to the Umeng analytics agent, plus a helper that
 * sends one id per call. Callers pass a field's value to logEvent, which forwards it unchanged
 * through MobclickAgent.onEvent with the given context.
 */
package com.qualazo.ask.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventIds {
    /**
     * The fields are public, static and not final, so any code can reassign one and change what
     * later logEvent calls send.
     */
    public static String vipEvent = "vip";

    public static String darenEvent = "daren";

    public static String richTopEvent = "rich_top";

    public static String canteenEvent = "canteen";

    public static String settingEvent = "setting";

    public static String searchEvent = "search";

    public static String pushNotificationEvent = "push_notification";

    public static String pushMessageEvent = "push_message";

    public static String pushHomeEvent = "push_home";

    public static String pushAskinfoEvent = "push_askinfo";

    public static String pushParentingInfoEvent = "push_parenting_info";

    public static String personalEvent = "personal";

    public static String hotEvent = "hot";

    public static String qdEvent = "qd";

    public static String categoryEvent = "category";

    public static String askinfoEvent = "askinfo";

    public static String applinkEvent = "applink";

    public static String ageEvent = "age";

    public static String newEvent = "new";

    public static String fiveMinutesInfoEvent = "5minutes_info";

    public static String member3mEvent = "member3m";

    public static String member1mEvent = "member1m";

    public static String fiveMinutesEvent = "5minutes";

    public static String memberEvent = "member";

    /**
     * Ids are sent verbatim, so the mixed casing here (Invite_weibo, Invite_qq, invite_weixin) is
     * exactly what gets recorded.
     */
    public static String inviteWeiboEvent = "Invite_weibo";

    public static String inviteQqEvent = "Invite_qq";

    public static String inviteWeixinEvent = "invite_weixin";

    public static String personalGoldEvent = "personal_gold";

    public static String shopEvent = "shop";

    public static String shopInfoEvent = "shop_info";

    public static String shopTaobaoEvent = "shop_taobao";

    public static String testEvent = "Test";

    public static String testingEvent = "Testing";

    public static String testTopEvent = "Test_top";

    public static String meEvent = "me";

    /**
     * Records one occurrence of eventId; nothing checks that the id is one of the fields above.
     */
    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

}
