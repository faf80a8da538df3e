// Stand-in for Umeng socialize's SHARE_MEDIA (com.umeng.umsdk share), which is not served here: the
// share / sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, DINGTALK
}
