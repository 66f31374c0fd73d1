// Stand-in for the WeChat SDK's answer base class (com.tencent.mm.sdk.modelbase.BaseResp): what
// WeChat answers a request with; errCode 0 is success. A share's answer is a plain BaseResp.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
    public String transaction;
}
