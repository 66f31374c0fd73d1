// Stand-in for Umeng social's platform ids (com.umeng.socialize.bean.SHARE_MEDIA): the platform
// a sign-in or share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA
}
