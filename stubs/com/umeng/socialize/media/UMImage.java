// Stand-in for the Umeng social SDK's UMImage: the image of a share; nothing is shared, so neither
// the url is kept nor anything loaded. Written for this project from its callers.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
