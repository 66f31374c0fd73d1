/*
 * Holds process-wide mutable state as public static fields that any class reads and writes
 * directly: the current user and account values, storage paths, timing constants, share text,
 * screen size and the open activity list. Nothing here sets itself up beyond field defaults.
 * MyApplication.onCreate fills screenWidth, screenHeight, channelId, umengChannel and soundPlayer,
 * and may replace appDirectory and imageCacheDirectory, so code that reads these before the
 * application starts sees the defaults.
 */
package com.qualazo.ask.common;

import android.app.Activity;

import com.qualazo.ask.model.UserInfo;
import com.qualazo.ask.util.SoundPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class AppConfig {
    public static UserInfo currentUser;
    public static String userType = "0";
    public static String userLevel = "0";
    public static String lastMessage = "";
    public static int maxRetryCount = 30;
    public static String cityName = "";

    public static int pageSize = 1000;
    public static int currentPage = 0;
    public static String platform = "android";

    public static String loadingMessage = "加载中，请稍候...";
    public static String loadingMessageShort = "加载中，请稍候...";

    public static HashMap<String, String> pageCache = new HashMap<String, String>();

    public static String channelId = "";
    public static String umengChannel = "";
    public static String appKey = "";

    /**
     * Resolved once when the class loads, from external storage. MyApplication.onCreate points it
     * at internal storage instead when only internal storage is available.
     */
    public static String appDirectory
            = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleapp";

    public static final String dataDirectory
            = android.os.Environment.getDataDirectory().getAbsolutePath() + "/data/";

    /**
     * Built from appDirectory at class load, so it does not follow later changes to appDirectory
     * by itself. Whoever reassigns appDirectory has to rebuild this path too, as
     * MyApplication.onCreate does.
     */
    public static String imageCacheDirectory
            = AppConfig.appDirectory + File.separator + "imageCache/";

    public static String systemDataDirectory
            = android.os.Environment.getDataDirectory().getAbsolutePath() + "/data/";

    public static int retryCount = 0;

    public static int errorCount = 0;

    public static int refreshCount = 0;

    public static boolean autoLoginEnabled = true;

    public static boolean offlineMode = false;

    /**
     * 180000 is 3 × 60 × 1000, three minutes if read as milliseconds; on the same reading the next
     * two are 24 hours and 30 minutes, and weekInterval below is 7 × 86400000.
     */
    public static int shortTimeout = 180000;
    public static int dayInterval = 86400000;
    public static int halfHourInterval = 1800000;

    public static int pollCount = 20;

    public static boolean shareEnabled = true;

    public static String emptyRechargeMessage = "您已经至少一周没有使用示例应用客户端了，期待您的使用。";

    public static long keepAliveCount = 8;
    public static long weekInterval = 604800000;

    public static final int[] emptyIntArray = new int[0];

    /**
     * A String.format template: %1$s takes the receipt data and %2$s the user id; buyGoldsUrl adds
     * %3$s for the version.
     */
    public static String rechargeUrl
            = "http://mqa.shop.example/account/recharge"
            + "?receipt-data=%1$s&user_id=%2$s&payment_andr=wap&source=android";

    public static String buyGoldsUrl
            = "http://mqa.shop.example/recharge/buy_golds"
            + "?receipt-data=%1$s&payment=alipay&payment_type=wap&user_id=%2$s&source=android&ver=%3$s";

    public static String balance = "0";
    public static String score = "0";

    public static String lastAction = "";
    public static String extraInfo = "";

    public static String referrer = "";

    public static String sourceTag = "";

    public static String shareTitle = "";
    public static String shareContent = "";
    public static String shareLink = "";
    /** Whether an answer is also shared to the user's bound account: "1" or "0" (the last choice made). */
    public static String isSync = "0";

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static Vector<Activity> activityStack = new Vector<Activity>();
    public static boolean isForeground = false;
    public static boolean isLoggedIn = false;
    public static SoundPlayer soundPlayer;
    public static boolean isUpdating = false;
}
