// Stand-in for the WeChat SDK's sign-in request holder (com.tencent.mm.sdk.modelmsg.SendAuth):
// SendAuth.Req carries the requested scope and the caller's state string; SendAuth.Resp, WeChat's
// answer, the sign-in code to exchange for a token and the state given back.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        public Req() {
        }

        @Override
        public boolean checkArgs() {
            return scope != null && scope.length() > 0;
        }
    }

    public static class Resp extends BaseResp {

        public String code;
        public String state;
    }
}
