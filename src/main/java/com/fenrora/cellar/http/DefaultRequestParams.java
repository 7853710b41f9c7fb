/*
 * Builds request params preloaded with auth and device headers, read once at construction. A
 * params object created before login therefore keeps the old token, and a missing token is sent as
 * the text "null".
 */
package com.fenrora.cellar.http;

import com.lidroid.xutils.http.RequestParams;
import com.fenrora.cellar.base.BaseApp;
import com.fenrora.cellar.config.AppConfig;
import com.fenrora.cellar.manager.ConfigManager;
import com.fenrora.cellar.util.AppUtil;

public class DefaultRequestParams extends RequestParams {

    public DefaultRequestParams() {
        this.setHeader("Auth-Token", ConfigManager.getString("token", "null"));
        this.setHeader("Private-Key", String.valueOf(AppUtil.getPrivateKey()));
        this.setHeader("App-Id", AppConfig.APP_ID);
        this.setHeader("Device-Token", BaseApp.pushAgent.getRegistrationId());
        this.setHeader("App-Platform", "android");
    }
}
