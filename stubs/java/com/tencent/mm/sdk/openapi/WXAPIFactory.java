// Stand-in for the WeChat SDK's client factory (com.tencent.mm.sdk.openapi.WXAPIFactory).
// WeChat counts as installed. A request it can act on is answered as the WeChat app answers, by
// starting the calling app's <package>.wxapi.WXEntryActivity with the answer in its extras: a
// sign-in gets a code made on the spot and the request's state, a share succeeds. handleIntent
// turns those extras back into the answer and hands it to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    private static final String EXTRA_APP_ID = "stub_wx_app_id";
    private static final String EXTRA_AUTH_CODE = "stub_wx_auth_code";
    private static final String EXTRA_AUTH_STATE = "stub_wx_auth_state";

    private WXAPIFactory() {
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
                answer.putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString().replace("-", ""));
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
