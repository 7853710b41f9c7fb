/*
 * Decides whether the user counts as logged in. If the Umeng share API reports Weixin
 * authorization, the token is reloaded from ConfigManager into AppEnter.token. The result is
 * whether that token is non-empty.
 */
package com.fenrora.cellar.login;

import com.fenrora.cellar.base.AppBase;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.manager.ConfigManager;
import com.fenrora.cellar.manager.ShareManager;
import com.fenrora.cellar.util.TextUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeixinLoginHelper extends AppBase {

	/**
	 * 检查登陆
	 */
	public static boolean checkLogin() {

		// Called only for its side effect; the returned instance is discarded.
		ShareManager.getInstance();
		
		if (AppEnter.umShareApi.isAuthorize(getAppContext(), SHARE_MEDIA.WEIXIN)) {
			// Without Weixin authorization the value already in AppEnter.token is kept, so an
			// earlier token still counts.
			AppEnter.token = ConfigManager.getString("token","");
		}			
		return TextUtils.isNotEmpty(AppEnter.token);
	}

}
