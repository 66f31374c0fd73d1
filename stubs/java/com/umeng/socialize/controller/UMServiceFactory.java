// Stand-in for Umeng social's controller factory (com.umeng.socialize.controller.UMServiceFactory):
// one controller per descriptor. There is no platform app or server here: a sign-in completes
// for a local account of the platform (its uid is made once per controller) with an access token
// made on the spot, user info describes that account, and a share is reported
// as done (status 200), signing in first if needed. Results reach the listeners on the main looper.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    private UMServiceFactory() {
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new LocalSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static final class LocalSocialService implements UMSocialService {

        /** Request code of a Sina single sign-on, as the handler is registered under. */
        private static final int SINA_REQUEST_CODE = 5650;
        /** Seconds a token made here stays valid. */
        private static final long EXPIRES_IN = 86400L;
        private static final int STATUS_OK = 200;

        private final SocializeConfig config = new SocializeConfig();
        private final SocializeEntity entity;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Map<SHARE_MEDIA, String> uids = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
        private final Map<SHARE_MEDIA, String> tokens = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

        LocalSocialService(String descriptor) {
            entity = new SocializeEntity(descriptor);
            config.setSsoHandler(new UMSsoHandler(SINA_REQUEST_CODE));
        }

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        @Override
        public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                                  final SocializeListeners.UMAuthListener listener) {
            final Bundle values = new Bundle();
            synchronized (this) {
                values.putString("uid", uidOf(platform));
                values.putString("access_token", signIn(platform));
                values.putString("expires_in", String.valueOf(EXPIRES_IN));
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(platform);
                        listener.onComplete(values, platform);
                    }
                }
            });
        }

        @Override
        public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                    final SocializeListeners.UMDataListener listener) {
            final Map<String, Object> info = new HashMap<String, Object>();
            synchronized (this) {
                String token = tokens.get(platform);
                if (token == null) {
                    token = signIn(platform);
                }
                String uid = uidOf(platform);
                info.put("uid", uid);
                info.put("screen_name", platform.name().toLowerCase() + "_" + uid);
                info.put("access_token", token);
                info.put("expires_in", String.valueOf(EXPIRES_IN));
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                        listener.onComplete(STATUS_OK, info);
                    }
                }
            });
        }

        @Override
        public void postShare(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.SnsPostListener listener) {
            synchronized (this) {
                if (tokens.get(platform) == null) {
                    signIn(platform);
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                        listener.onComplete(platform, STATUS_OK, entity);
                    }
                }
            });
        }

        /** The local account's uid on this platform, made on first use. */
        private String uidOf(SHARE_MEDIA platform) {
            String uid = uids.get(platform);
            if (uid == null) {
                uid = String.valueOf(1000000000L + (long) (new Random().nextDouble() * 8999999999L));
                uids.put(platform, uid);
            }
            return uid;
        }

        /** Makes a new access token for the platform's local account and keeps it. */
        private String signIn(SHARE_MEDIA platform) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(platform, token);
            return token;
        }
    }
}
