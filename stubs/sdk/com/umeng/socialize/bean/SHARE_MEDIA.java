// Stand-in for Umeng share's SHARE_MEDIA (a share and sign-in service that cannot run here): the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, ALIPAY
}
