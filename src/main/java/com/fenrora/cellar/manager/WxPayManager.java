/*
 * Sends a WeChat Pay request through the Tencent SDK. The single instance builds an IWXAPI with
 * the current activity and registers the app ID. pay fills the shared PayReq, builds the parameter
 * list in a fixed order, signs it and then sends the request. sign reads apiKey from the field, so
 * pay must store the key before signing. Each signing appends its input string and result to
 * signLog.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.base.AppBase;
import com.fenrora.cellar.config.AppConfig;
import com.fenrora.cellar.util.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 微信支付
 * 
 */
public class WxPayManager extends AppBase {

    /**
     * Created when the class initializes, so the constructor uses whatever getCurrentActivity
     * returns at that moment.
     */
    private static WxPayManager instance = new WxPayManager();
    private IWXAPI wxApi = null;
    private String apiKey = "";

    /* sdk请求参数 */
    PayReq payReq;
    /**
     * Grows with every sign call over the instance's life; nothing here clears it.
     */
    StringBuffer signLog;

    /**
     * 获取实例
     */
    public static WxPayManager getInstance() {
        return instance;
    }

    public WxPayManager() {
        wxApi = WXAPIFactory.createWXAPI(getCurrentActivity(), null); // 初始化微信api
        payReq = new PayReq();
        wxApi.registerApp(AppConfig.WX_APP_ID);
        signLog = new StringBuffer();
    }

    /**
     * 检测安装以及api
     */
    public Boolean isWxAvailable() {
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    /**
     * 生产一个UUID
     */
    public static String generateUuid() {
        // Strips the dashes from a random UUID, leaving 32 hex characters.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    /**
     * 随机数
     */
    private String randomNonce() {
        Random random = new Random();
        // Digests the decimal text of a random int from 0 to 9999; for example, 42 gives hexDigest
        // of "42".
        return com.fenrora.cellar.util.DigestUtil.hexDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 获取当前时间（秒）
     */
    private long currentTimeSeconds() {
        // Integer division truncates to whole seconds; for example, 1700000000999 ms gives
        // 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 支付
     */
    public void pay(String prePayId, String partnerId, String apiKey) {
        this.apiKey = apiKey;
        // The same PayReq object is reused across calls, and each field is overwritten here.
        payReq.appId = AppConfig.WX_APP_ID;
        payReq.partnerId = partnerId;
        payReq.prepayId = prePayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = randomNonce();
        payReq.timeStamp = String.valueOf(currentTimeSeconds());
        // sign does no sorting, so the keys added below, already in alphabetical order, appear in
        // the signed string in exactly this order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = sign(signParams);
        signLog.append("sign\n" + payReq.sign + "\n\n");
        LogUtil.log("orion-signParams-->", signParams.toString());
        sendPayRequest();
    }

    private void sendPayRequest() {
        // The app ID is registered again before every send, not only in the constructor.
        wxApi.registerApp(AppConfig.WX_APP_ID);
        wxApi.sendReq(payReq);
    }

    /**
     * 签名
     */
    private String sign(List<NameValuePair> params) {
        // Builds "appid=A&noncestr=N&package=P&partnerid=R&prepayid=I&timestamp=T&key=K": every
        // pair is followed by '&', and the key pair comes last without one.
        StringBuilder orgin = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            orgin.append(params.get(i).getName());
            orgin.append('=');
            orgin.append(params.get(i).getValue());
            orgin.append('&');
        }
        orgin.append("key=");
        orgin.append(apiKey);
        signLog.append("sign str\n" + orgin.toString() + "\n\n");
        // The string is encoded with the platform default charset, and the hex digest is
        // uppercased before use as the signature.
        String appSign = com.fenrora.cellar.util.DigestUtil.hexDigest(orgin.toString().getBytes()).toUpperCase();
        LogUtil.log("orion-appSign-->", appSign);
        return appSign;
    }

}
