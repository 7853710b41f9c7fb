/*
 * Drives WeChat sign-in. Opening the screen starts WeChat authorisation at once through
 * onLoginClick, and the result goes to WxAuthListener. The getinfo button sends the shared
 * AppEnter.wxInfoBean to CellarApi.bindWechatUser, with a WxLoginCallback. Pressing back always
 * finishes with RESULT_WX_LOGIN and broadcasts LOGIN_CHANGED, which MainTabActivity listens for to
 * reload its cart and user centre.
 */
package com.fenrora.cellar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.WXInfoBean;
import com.fenrora.cellar.constant.BroadcastActions;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.ShareManager;
import com.fenrora.cellar.manager.WxPayManager;
import com.dradetro.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

@ContentView(R.layout.login)
public class LoginActivity extends BusinessBaseActivity {

	@ViewInject(R.id.wxlogin)
	Button wxLoginButton;
	@ViewInject(R.id.getinfo)
	Button getInfoButton;
	@ViewInject(R.id.logout)
	Button logoutButton;
	@ViewInject(R.id.loginin)
	Button loginButton;
	/**
	 * Result codes for the caller; in this class only RESULT_WX_LOGIN is set, by the back key.
	 */
	public static int RESULT_WX_LOGIN = 101;
	public static int RESULT_WX_BIND = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		getTitleBar().setTitle("用户登录");
		getTitleBar().setLeftClickListener(new LoginLeftClickListener(this));

		// Called from onCreate so authorisation begins without a tap; it runs after
		// ViewUtils.inject because it touches loginButton first.
		onLoginClick(loginButton);
	}

	@OnClick(R.id.wxlogin)
	void onWxLoginClick(View view) {
		ShareManager.getInstance().fetchUserInfo(SHARE_MEDIA.WEIXIN);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message handled here, after the base handling, ends the WeChat session held by
		// ShareManager.
		ShareManager.getInstance().logout(SHARE_MEDIA.WEIXIN);
	}

	@OnClick(R.id.register)
	void onRegisterClick(View view) {
		openPageForResult(getPageTarget(), 0);
	}

	@OnClick(R.id.getinfo)
	void onGetInfoClick(View view) {
		loginWithWxInfo();
	}

	void loginWithWxInfo() {
		// wxInfoBean is static state shared through AppEnter; while it is null the user is asked
		// to authorise first and no bind request is sent.
		if (AppEnter.wxInfoBean == null) {
			showToast("请先微信授权");
			return;
		} else {
			WXInfoBean wxInfo = AppEnter.wxInfoBean;
			CellarApi.bindWechatUser(wxInfo.getOpenid(), wxInfo.getUnionid(), wxInfo.getNickname(), wxInfo.getHeadimgurl() , wxInfo.getSex(), wxInfo.getProvince(), wxInfo.getCity(), wxInfo.getCountry(), "", new WxLoginCallback(this));
		}
	}

	@OnClick(R.id.loginin)
	void onLoginClick(View view) {
		loginButton.setVisibility(View.VISIBLE);
		// Without WeChat installed, login stops with a toast and no auth listener is registered.
		if (!WxPayManager.getInstance().isWxAvailable()) {
			showToast("对不起,请安装微信才能进行登录");
			return;
		} else {
			ShareManager.getInstance().login(SHARE_MEDIA.WEIXIN, new WxAuthListener(this));
		}
	}

	@OnClick(R.id.blankBtn)
	void onBlankClick(View view) {

	}

	final void sendLoginBroadcast() {
		Intent intent = new Intent(BroadcastActions.LOGIN_CHANGED);
		sendBroadcast(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results returned to this activity are passed on so the Umeng share API sees the outcome
		// of its WeChat authorisation.
		AppEnter.umShareApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: the result is set, the broadcast sent and the activity finished
		// in that order, and super is not called, so default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			setResult(RESULT_WX_LOGIN);
			sendLoginBroadcast();
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
