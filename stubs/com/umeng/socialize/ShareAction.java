// Stand-in for the Umeng social SDK's ShareAction: nothing is shared; open() reports a share done
// on the first platform of the display list to the callback. Written for this project from its callers.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Context context) { }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    // Nothing is shared, so the content is not kept.
    public ShareAction withText(String text) { return this; }

    public ShareAction withMedia(UMImage image) { return this; }

    public ShareAction withTitle(String title) { return this; }

    public ShareAction withTargetUrl(String url) { return this; }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /**
     * No share board is shown, unlike Umeng's open(), which lets the user pick a platform from the
     * display list.
     */
    public void open() {
        if (callback != null && displayList != null && displayList.length > 0) {
            callback.onResult(displayList[0]);
        }
    }
}
