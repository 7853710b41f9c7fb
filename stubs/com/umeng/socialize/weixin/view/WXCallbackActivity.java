// Stand-in for the Umeng social SDK's WXCallbackActivity (WeChat's return screen): nothing comes back
// from WeChat here, so it finishes at once. Written for this project from its callers.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
