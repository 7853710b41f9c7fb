/*
 * Handles the results of authorization and profile requests made through the UMShareAPI held by
 * ShareManager. An "errcode" key in the returned map restarts authorization; action 0 logs the
 * data and asks for the profile, which comes back to this same listener with action 2. On action 2
 * the profile fields are copied into a new WXInfoBean stored in AppEnter.wxInfoBean, and only then
 * does the owner's loginCallback run, so the bean is in place before the callback reads it.
 */
package com.fenrora.cellar.manager;

import com.lidroid.xutils.util.LogUtils;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.businessbean.WXInfoBean;
import com.fenrora.cellar.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class AuthListenerImpl implements UMAuthListener {
    final ShareManager owner;

    AuthListenerImpl(ShareManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        // With a null map only an error is logged, and loginCallback is not called.
        if (data == null) {
            LogUtils.e("获取信息失败");
            return;
        }

        if (data.containsKey("errcode")) {

            // 微信授权失败
            owner.shareApi.deleteOauth(ShareManager.getCurrentActivity(), platform, owner.authListener);
            // The retry passes this same listener, so its outcome comes back through onComplete
            // again.
            owner.shareApi.doOauthVerify(ShareManager.getCurrentActivity(), platform, owner.authListener);
        }
        // 授权成功后获取信息
        else if (action == 0) {

            // 输出信息 并 重新获取
            owner.logUserInfo(data);
            // fetchUserInfo calls getPlatformInfo with the owner's authListener, which is this
            // object, so the profile arrives here as action 2.
            owner.fetchUserInfo(platform);
        }
        // 信息获取成功
        else if (action == 2) {

            Map<String, String> wxData = data;

            // 微信信息
            WXInfoBean wxInfoBean = new WXInfoBean();

            // 性别
            wxInfoBean.setSex(owner.getMapValue(wxData, "sex"));
            // openid
            wxInfoBean.setOpenid(owner.getMapValue(wxData, "openid"));
            // unionid
            wxInfoBean.setUnionid(owner.getMapValue(wxData, "unionid"));
            // 城市
            wxInfoBean.setCity(owner.getMapValue(wxData, "city"));
            // 国家
            wxInfoBean.setCountry(owner.getMapValue(wxData, "country"));
            // 图像地址
            wxInfoBean.setHeadimgurl(owner.getMapValue(wxData, "headimgurl"));
            // 语言
            wxInfoBean.setLanguage(owner.getMapValue(wxData, "language"));
            // 省
            wxInfoBean.setProvince(owner.getMapValue(wxData, "province"));
            // 呢称
            wxInfoBean.setNickname(owner.getMapValue(wxData, "nickname"));

            // 保存微信信息
            AppEnter.wxInfoBean = wxInfoBean;

            owner.logUserInfo(data);

            // 如果回调存在
            if (owner.loginCallback != null) {
                owner.loginCallback.onSuccess();
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Errors only show a toast; loginCallback is not called, so the caller gets no result.
        ToastUtil.show("error");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtil.show("你取消了操作");
    }
}
