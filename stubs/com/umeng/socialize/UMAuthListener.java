// Stand-in for the Umeng social SDK's UMAuthListener; written for this project from its callers.
// Actions as UMShareAPI reports them: 0 authorise, 1 delete authorisation, 2 profile.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
