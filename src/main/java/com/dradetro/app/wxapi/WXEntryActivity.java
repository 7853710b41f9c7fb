package com.dradetro.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享、授权关闭界面
 * 
 */
public class WXEntryActivity extends WXCallbackActivity {

}
