// Stand-in for the Umeng social SDK's SHARE_MEDIA: only the platforms this project names.
// Written for this project from its callers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
