package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng social SDK (not served by any registry): the platforms the app shares to
 * and logs in with.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
