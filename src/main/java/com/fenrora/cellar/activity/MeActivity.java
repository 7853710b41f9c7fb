/*
 * Profile screen for the signed-in user. loadData fetches the user info with a MeUserInfoCallback
 * given this activity, and showUserInfo fills the nickname, recommender and phone rows from a
 * loaded Userinfo. The Save action in the title bar goes through MeSaveClickListener. saveUserInfo
 * sends only the nickname and phone back through updateUserProfile. The recommender row is shown,
 * and opens parent editing, only for users allowed to edit their parent.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.Userinfo;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.view.RowView;
import com.dradetro.app.R;

@ContentView(R.layout.meactivity)
public class MeActivity extends BusinessBaseActivity {
	@ViewInject(R.id.row_nickname)
	RowView nicknameRow;
	@ViewInject(R.id.row_recommand)
	RowView recommendRow;
	@ViewInject(R.id.row_phone)
	RowView phoneRow;
	private Userinfo userInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		getTitleBar().setTitle(getString(R.string.tab_text_me));
		getTitleBar().setRightText(getString(R.string.btn_text_save));
		getTitleBar().setRightClickListener(new MeSaveClickListener(this));
		loadData();
	}
	
	/**
	 * Stores the info so onParentClick can check isCan_edit_parent; the recommender row is only
	 * ever made visible here, never hidden.
	 */
	void showUserInfo(Userinfo userInfo){
		this.userInfo = userInfo;
		if(this.userInfo!=null&&this.userInfo.isCan_edit_parent()){
			recommendRow.setVisibility(View.VISIBLE);
		}
		// With no nickname the placeholder is only a hint, so saving doesn't send it as the name.
		nicknameRow.getValueView().setHint(R.string.msg_none);
		nicknameRow.getValueView().setText(userInfo.getNickname());
		// With no parent the recommender row keeps its existing text; with a parent whose name is
		// empty it shows msg_none.
		if(userInfo.getParent()!=null){
			recommendRow.setValueText(TextUtils.isNotEmpty(userInfo.getParent().getName())?userInfo.getParent().getName():getString(R.string.msg_none));
		}
		// A missing phone gives an empty field rather than placeholder text.
		phoneRow.getValueView().setText(TextUtils.isNotEmpty(userInfo.getPhone())?userInfo.getPhone():"");
	}
	
	@Override
	public void loadData() {
		super.loadData();
		CellarApi.loadUserInfo(new MeUserInfoCallback(this));
	}
	
	@OnClick(R.id.row_recommand)
	private void onParentClick(View v){
		// Until info has loaded userInfo is null, so taps on the row do nothing.
		if(userInfo!=null&&userInfo.isCan_edit_parent()){
			Router.getInstance().openParentEdit();
		}
	}
	
	final void saveUserInfo() {
		// The new Userinfo carries only the two edited fields; the recommender is not part of this
		// save.
		Userinfo userinfo = new Userinfo();
		userinfo.setNickname(nicknameRow.getValueView().getText().toString());
		userinfo.setPhone(phoneRow.getValueView().getText().toString());
		CellarApi.updateUserProfile(userinfo, new MeSaveCallback(this));
	}
	
	@OnClick(R.id.row_bank)
	private void onBankClick(View v){
		Router.getInstance().openBankInfo();
	}
	
	@OnClick(R.id.logoutBtn)
	private void onLogoutClick(View v){
		// Logging out here just opens the login screen through Router.
		Router.getInstance().openLogin();
	}
	
}
