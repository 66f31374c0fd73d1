package com.qualazo.ask.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.qualazo.ask.activity.base.BaseActivity;
import com.qualazo.ask.net.param.StringPair;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen WeChat hands its answers to (the SDK looks for WXEntryActivity in the app's wxapi
 * package). The answer to the sign-in request carries a code: it is exchanged for the token at
 * WeChat's token service, and the text of that answer goes to the sign-in screen as the in-app
 * broadcast "weixin_result_filter" (extra "result"). Any other answer (a share's) just closes the
 * screen.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final int TASK_TOKEN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, WeChatShareHelper.WEIXIN_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        String code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
        if (code == null) {
            finish();
            return;
        }
        List<StringPair> params = new ArrayList<StringPair>();
        params.add(new StringPair("appid", WeChatShareHelper.WEIXIN_APP_ID));
        params.add(new StringPair("secret", WEIXIN_APP_SECRET));
        params.add(new StringPair("code", code));
        params.add(new StringPair("grant_type", "authorization_code"));
        startHttpRequest("GET", TOKEN_URL, params, false, null, false, 30000, 60000, TASK_TOKEN);
    }

    @Override
    public void onCallBackFromThread(String json, int id) {
        super.onCallBackFromThread(json, id);
        if (id == TASK_TOKEN) {
            Intent result = new Intent("weixin_result_filter");
            result.putExtra("result", json);
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
        finish();
    }
}
