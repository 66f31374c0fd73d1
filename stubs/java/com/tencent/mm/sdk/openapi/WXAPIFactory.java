// Stand-in for the WeChat SDK's client factory (com.tencent.mm.sdk.openapi.WXAPIFactory).
// WeChat counts as installed. A request it can act on is answered as the WeChat app answers, by
// starting the calling app's <package>.wxapi.WXEntryActivity with the answer in its extras: a
// sign-in gets a new code of the one WeChat user signed in here (made once per application) and
// the request's state, a share succeeds. A code reads "<WeChat user>.<nonce>", so that the token
// service (the API server) knows whose it is. handleIntent turns those extras back into the
// answer and hands it to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class WXAPIFactory {

    private static final String EXTRA_APP_ID = "stub_wx_app_id";
    private static final String EXTRA_AUTH_CODE = "stub_wx_auth_code";
    private static final String EXTRA_AUTH_STATE = "stub_wx_auth_state";

    /** The WeChat user signed in on the device, by application. */
    private static final Map<Context, String> USERS = new WeakHashMap<Context, String>();

    private WXAPIFactory() {
    }

    private static synchronized String userOf(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String user = USERS.get(app);
        if (user == null) {
            user = newId();
            USERS.put(app, user);
        }
        return user;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WeChatApi(context, appId);
    }

    private static final class WeChatApi implements IWXAPI {

        private final Context context;
        private String appId;

        WeChatApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            return this.appId != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs() || appId == null) {
                return false;
            }
            String app = context.getPackageName();
            Intent answer = new Intent().setClassName(app, app + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_APP_ID, appId);
            if (req instanceof SendAuth.Req) {
                answer.putExtra(EXTRA_AUTH_CODE, userOf(context) + "." + newId());
                answer.putExtra(EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getStringExtra(EXTRA_APP_ID) == null) {
                return false;
            }
            BaseResp resp;
            if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                auth.state = intent.getStringExtra(EXTRA_AUTH_STATE);
                resp = auth;
            } else {
                resp = new BaseResp();
            }
            handler.onResp(resp);
            return true;
        }
    }
}
