// Stand-in for the JPush push client (cn.jpush.android.api.JPushInterface). There is no push
// service here: the client registers, keeps this app's alias and tags in memory and answers
// setAliasAndTags on the main looper; it delivers no message by itself. The ACTION_* / EXTRA_*
// constants are the broadcast actions and extras a push receiver reads (the manifest registers
// the actions).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Result codes of setAliasAndTags: done, bad tags, bad alias. */
    private static final int OK = 0;
    private static final int INVALID_TAGS = 6005;
    private static final int INVALID_ALIAS = 6003;
    private static final int MAX_ALIAS_BYTES = 40;
    private static final int MAX_TAG_BYTES = 40;
    private static final int MAX_TAGS = 1000;
    private static final String TAG = "JPushInterface";

    private static final Map<Context, Registration> REGISTRATIONS = new WeakHashMap<Context, Registration>();
    private static boolean debugMode;

    private JPushInterface() {
    }

    /** The alias and tags this app holds. */
    private static final class Registration {
        String alias = "";
        Set<String> tags = new LinkedHashSet<String>();
    }

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        registrationOf(context);
        if (debugMode) {
            Log.d(TAG, "push client started (no push service here: nothing is delivered)");
        }
    }

    /**
     * Sets the alias and/or tags: a null alias or null tags leaves that part as it is, an empty
     * one clears it. The callback gets the code and the alias and tags held afterwards.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        final int code;
        final String aliasNow;
        final Set<String> tagsNow;
        Registration registration = registrationOf(context);
        synchronized (JPushInterface.class) {
            if (alias != null && !validAlias(alias)) {
                code = INVALID_ALIAS;
            } else if (tags != null && !validTags(tags)) {
                code = INVALID_TAGS;
            } else {
                code = OK;
                if (alias != null) {
                    registration.alias = alias;
                }
                if (tags != null) {
                    registration.tags = new LinkedHashSet<String>(tags);
                }
            }
            aliasNow = code == OK ? registration.alias : alias;
            tagsNow = code == OK ? Collections.unmodifiableSet(new LinkedHashSet<String>(registration.tags)) : tags;
        }
        if (debugMode) {
            Log.d(TAG, "setAliasAndTags code=" + code + " alias=" + aliasNow + " tags=" + tagsNow);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, aliasNow, tagsNow);
                }
            });
        }
    }

    private static synchronized Registration registrationOf(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Registration registration = REGISTRATIONS.get(app);
        if (registration == null) {
            registration = new Registration();
            REGISTRATIONS.put(app, registration);
        }
        return registration;
    }

    /** An alias is empty (clears it) or up to 40 bytes of letters, digits and _!@#$&*+=.| */
    private static boolean validAlias(String alias) {
        return alias.isEmpty() || validName(alias, MAX_ALIAS_BYTES);
    }

    private static boolean validTags(Set<String> tags) {
        if (tags.size() > MAX_TAGS) {
            return false;
        }
        for (String tag : tags) {
            if (tag == null || !validName(tag, MAX_TAG_BYTES)) {
                return false;
            }
        }
        return true;
    }

    private static boolean validName(String name, int maxBytes) {
        if (name.isEmpty() || name.getBytes(Charset.forName("UTF-8")).length > maxBytes) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (!Character.isLetterOrDigit(ch) && "_!@#$&*+=.|".indexOf(ch) < 0) {
                return false;
            }
        }
        return true;
    }
}
