/*
 * Wraps UMShareAPI for WeChat login and sharing. login and loginWeixin start authorization or a
 * profile fetch with one AuthListenerImpl, which calls back into fetchUserInfo, getMapValue and
 * logUserInfo and finally into loginCallback. share records rewardId for ShareListenerImpl to read
 * once the share returns. These package-private fields are the state shared with the listener
 * classes, and the constructor publishes shareApi to AppEnter.umShareApi.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.base.AppBase;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.http.ApiCallback;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

/**
 * 分享管理
 */
public class ShareManager extends AppBase {

    public static SHARE_MEDIA QQ_PLATFORM = SHARE_MEDIA.QQ;
    public static SHARE_MEDIA WEIXIN_PLATFORM = SHARE_MEDIA.WEIXIN;
    private static final int REQUEST_CODE = 200;
    private static ShareManager instance = null;
    
    /**
     * Holds the id from the most recent share call only, since each call overwrites it before the
     * share dialog opens.
     */
    int rewardId;

    private UMShareListener shareListener = new ShareListenerImpl(this);
    UMAuthListener authListener = new AuthListenerImpl(this);
    
    /**
     * Field initializers run before the constructor body, so shareApi is already set when the
     * constructor copies it into AppEnter.
     */
    UMShareAPI shareApi = UMShareAPI.get(getCurrentActivity());
    
    /**
     * 登陆成功
     */
    public interface LoginCallback {

        void onSuccess();
    }

    /**
     * AuthListenerImpl calls this only after a profile result with action 2, and only when it is
     * non-null.
     */
    LoginCallback loginCallback;

    /**
     * Creates the instance on the first call and returns that same object afterward.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }

        return instance;
    }

    public ShareManager() {
        Config.IsToastTip = false;
        AppEnter.umShareApi = shareApi;
    }

    /**
     * 登陆
     */
    public void login(SHARE_MEDIA platform, LoginCallback callback) {
        // The callback is stored before authorization starts, so it is in place when
        // AuthListenerImpl later reads the field.
        this.loginCallback = callback;
        shareApi.doOauthVerify(getCurrentActivity(), platform, authListener);
    }

    /**
     * 获取信息
     */
    public void fetchUserInfo(SHARE_MEDIA platform) {
        shareApi.getPlatformInfo(getCurrentActivity(), platform, authListener);
    }

    /**
     * 注销登录
     */
    public void logout(SHARE_MEDIA platform) {
        // Deletion happens only when shareApi exists and the platform is authorized; otherwise
        // nothing is done.
        if (shareApi != null && shareApi.isAuthorize(getCurrentActivity(), platform)) {
            shareApi.deleteOauth(getCurrentActivity(), platform, authListener);
        }
    }

    /**
     * 获取key对应的值
     */
    String getMapValue(Map<String, String> map, String key) {
        // Returns "" for a null map or a missing or null value; for example, a map without
        // "unionid" yields "".
        String value = "";
        if (map == null) {
            return value;
        }

        try {
            if (map.get(key) != null) {
                value = map.get(key);
            }

        }
        catch (NullPointerException e) {

            e.printStackTrace();
            com.umeng.analytics.MobclickAgent.reportError(getContext(), e);
        }

        return value;
    }

    /**
     * 输出信息
     */
    void logUserInfo(Map<String, String> map) {

        try {
            StringBuilder buffer = new StringBuilder();
            for (String key : map.keySet()) {

                // Only non-null entries are written, each as key=value plus CRLF; for example,
                // {sex=1} becomes "sex=1\r\n".
                if (map.get(key) != null) {
                    buffer.append(key + "=" + map.get(key) + "\r\n");
                }

            }
            com.fenrora.cellar.util.LogUtil.log(this.getClass().getName(), buffer.toString());
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * 登录微信
     * 
     */
    public void loginWeixin(ApiCallback<String> callback) {
        // 如果没有授权 进行授权
        if (!shareApi.isAuthorize(getCurrentActivity(), SHARE_MEDIA.WEIXIN)) {

            // On this branch loginCallback is not replaced, so the profile fetched after
            // authorization reaches whatever callback was set before, possibly null.
            shareApi.doOauthVerify(getCurrentActivity(), SHARE_MEDIA.WEIXIN, authListener);

        }
        // 已授权 获取信息后回调登录
        else {
            fetchUserInfo(SHARE_MEDIA.WEIXIN);

            // AuthListenerImpl reads loginCallback when the profile result arrives, not when
            // fetchUserInfo is called.
            loginCallback = new LoginCallbackImpl(this, callback);
        }
    }

    /**
     * 分享文本
     * 
     * @param text 分享文本内容
     */
    public void shareText(String text) {
        // Passing rewardId 0 means ShareListenerImpl claims nothing after a text share.
        share("", text, "", "", 0);
    }

    /**
     * 分享一个带优惠奖励的秒杀信息
     * 
     * @param url 分享链接 ,
     * @param imageUrl 分享图片
     * @param rewardId 红包id
     */
    public void shareWithReward(String url, String imageUrl, int rewardId) {
        share("", "", url, imageUrl, rewardId);
    }

    /**
     * 分享
     * 
     * @param url 分享链接
     * @param imageUrl 分享图片
     * @param rewardId 红包id
     */
    public void share(String title, String text, String url, String imageUrl, int rewardId) {
        this.rewardId = rewardId;

        // 分享的平台
        SHARE_MEDIA[] listShowPlatform = {
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
        };

        // image stays null when imageUrl is empty, and null is then passed to withMedia.
        UMImage image = null;

        // 配置分享内容
        if (com.fenrora.cellar.util.TextUtils.isNotEmpty(imageUrl)) {
            image = new UMImage(getCurrentActivity(), imageUrl);
        }

        String shareText = "";
        // Empty or missing text falls back to the fixed "@示例商城".
        if (com.fenrora.cellar.util.TextUtils.isNotEmpty(text)) {
            shareText = text;
        }
        else {
            shareText = "@示例商城";
        }

        // title and url are passed through unchanged, even when empty as in shareText.
        new ShareAction(getCurrentActivity()).setDisplayList(listShowPlatform).withText(shareText)
                .withMedia(image).withTitle(title).withTargetUrl(url)
                .setCallback(shareListener).open();
    }

}
