/*
 * Runs after the WeChat profile has been stored. It reads AppEnter.wxInfoBean, which
 * AuthListenerImpl fills before calling onSuccess, and sends its fields to
 * CellarApi.bindWechatUser. The caller's ApiCallback is passed through, so the server response
 * reaches the caller directly.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.businessbean.WXInfoBean;
import com.fenrora.cellar.http.ApiCallback;

class LoginCallbackImpl implements ShareManager.LoginCallback {
    final ShareManager owner;
    final ApiCallback callback;

    LoginCallbackImpl(ShareManager owner, ApiCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {

        // 从微信bean获取数据
        WXInfoBean wxBean = AppEnter.wxInfoBean;
        // The ninth argument is always an empty string here.
        CellarApi.bindWechatUser(wxBean.getOpenid(), wxBean.getUnionid(), wxBean.getNickname(),
                wxBean.getHeadimgurl(), wxBean.getSex(), wxBean.getProvince(), wxBean.getCity(),
                wxBean.getCountry(), "", callback);
    }
}
