// Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.modelbase.BaseReq):
// what IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /** Whether the request carries what WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
