/*
 * Stand-in for the Umeng share SDK: the platforms that share and sign-in are asked for.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
