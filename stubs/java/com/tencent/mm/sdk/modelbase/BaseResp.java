// Stand-in for the WeChat SDK's answer base class (com.tencent.mm.sdk.modelbase.BaseResp): what
// WeChat answers a request with. A share's (successful) answer is a plain BaseResp.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
}
