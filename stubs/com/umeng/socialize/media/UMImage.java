// Stand-in for the Umeng social SDK's UMImage: holds the image url of a share, nothing is loaded.
// Written for this project from its callers.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
