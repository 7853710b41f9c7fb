/*
 * Singleton that ends a session: logout clears the token saved through ConfigManager, then the
 * in-memory AppEnter.token, then the Weixin authorisation through ShareManager.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.base.AppEnter;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 用户登录状态
 */
public class UserManager {

    private static UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    /** Forgets the saved and the current token and ends the Weixin sign-in. */
    public void logout() {
        ConfigManager.putString("token", null);
        AppEnter.token = null;
        ShareManager.getInstance().logout(SHARE_MEDIA.WEIXIN);
    }
}
