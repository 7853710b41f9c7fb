// Stand-in for the Umeng social SDK's UMShareAPI: no network, no WeChat. Authorisation is kept in
// memory per platform; answers come on the main thread: doOauthVerify onComplete(platform, 0, ids),
// getPlatformInfo onComplete(platform, 2, a fixed stand-in profile), deleteOauth onComplete(platform,
// 1, empty map). Written for this project from its callers.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static UMShareAPI instance;
    private static Map<String, String> profile = defaultProfile();

    private final Set<SHARE_MEDIA> authorised = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    private static Map<String, String> defaultProfile() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("openid", "wx-openid-1");
        map.put("unionid", "wx-union-1");
        map.put("nickname", "stand-in user");
        map.put("headimgurl", "");
        map.put("sex", "1");
        map.put("province", "Guangdong");
        map.put("city", "Shenzhen");
        map.put("country", "CN");
        map.put("language", "zh_CN");
        return map;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        authorised.add(platform);
        Map<String, String> data = new HashMap<String, String>();
        data.put("openid", profile.get("openid"));
        data.put("unionid", profile.get("unionid"));
        answer(listener, platform, 0, data);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(listener, platform, 2, new HashMap<String, String>(profile));
    }

    /**
     * Forgotten when the process ends, whereas Umeng's UMShareAPI keeps a platform's authorisation
     * across restarts.
     */
    public boolean isAuthorize(Context context, SHARE_MEDIA platform) {
        return authorised.contains(platform);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        authorised.remove(platform);
        answer(listener, platform, 1, new HashMap<String, String>());
    }

    /** No sign-in screen is ever opened, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only onComplete is ever called, while Umeng's UMShareAPI also reports onError and onCancel,
     * as when the user backs out of WeChat.
     */
    private static void answer(final UMAuthListener listener, final SHARE_MEDIA platform, final int action,
            final Map<String, String> data) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
