/*
 * Hosts the four main tabs in a radio group and swaps their fragments inside R.id.content. A
 * checked change goes to switchFragment, which looks the fragment up by its class simple name. It
 * shows the fragment if already added, adds it otherwise, and records it as currentFragment.
 * Fragment objects are cached through weak references, so a getter builds a new one only on first
 * use or after collection. The activity also publishes itself in AppEnter.mainActivity, checks for
 * updates and loads the welcome list. While alive it listens for LOGIN_CHANGED, passes activity
 * results to the visible tab, and exits only on a double back press.
 */
package com.fenrora.cellar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.base.BaseFragment;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.constant.BroadcastActions;
import com.fenrora.cellar.fragment.CartFragment;
import com.fenrora.cellar.fragment.CatFragment;
import com.fenrora.cellar.fragment.HomeFragment;
import com.fenrora.cellar.fragment.UserCenterFragment;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.manager.UpdateManager;
import com.fenrora.cellar.util.LogUtil;
import com.dradetro.app.R;

import java.lang.ref.WeakReference;

@ContentView(R.layout.main_tab_activity)
public class MainTabActivity extends BusinessBaseActivity {

	/**
	 * The getters use these to reuse objects; whether a tab is already in the container is decided
	 * by the tag lookup in switchFragment, not by these references.
	 */
	private WeakReference<BaseFragment> homeRef, catRef, userRef, cartRef;
	private BaseFragment currentFragment;
	private RadioGroup tabGroup;
	private android.support.v4.app.FragmentManager fragmentManager;
	/**
	 * Time of the last back press in milliseconds; starting at 0 makes the first press always
	 * exceed the two-second window and show the toast.
	 */
	private long lastBackTime = 0l;
	// A sign-in or sign-out on the login screen reloads the cart and the user centre
	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshCartAndUser();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static reference so other code can reach this activity.
		AppEnter.mainActivity = this;
		ViewUtils.inject(this);
		UpdateManager.getInstance(false).checkUpdate();
		fragmentManager = getSupportFragmentManager();
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
				switchFragment(checkedId);
			}
		});
		// The checked-change listener is set before this call, so checking home runs
		// switchFragment and adds the home fragment as the first tab.
		checkTab(R.id.tab_btn_home);
		loadWelcomeList();
		IntentFilter loginFilter = new IntentFilter(BroadcastActions.LOGIN_CHANGED);
		// From API 33 the receiver is registered as not exported, so other apps' broadcasts can't
		// reach it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(loginReceiver, loginFilter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginReceiver, loginFilter);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, pairing with the registration in onCreate.
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	public void checkTab(int id) {
		// id must belong to one of the radio buttons inside rg_tab.
		RadioButton tabButton = (RadioButton) tabGroup.findViewById(id);
		tabButton.setChecked(true);
	}

	@OnClick(R.id.cartBtn)
	void onCartClick(View v) {
		Router.getInstance().openFragment(CartFragment.class.getName());
	}

	// Hides the current tab and shows the selected one, adding it on first use
	private synchronized void switchFragment(int checkId) {
		final android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();

		final BaseFragment fragment = getFragmentByTab(checkId);
		// Tagging by simple class name keeps at most one added instance per tab class, and
		// refreshCartAndUser finds the cart by this same tag.
		final String tag = fragment.getClass().getSimpleName();

		BaseFragment originFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
		// Example: going from home to category the first time, no "CatFragment" tag exists, so
		// home is hidden and category added; going back finds "HomeFragment", so category is
		// hidden and the existing home shown.
		if (originFragment != null) {
			if (currentFragment != null) {
				ft.hide(currentFragment);
			}
			ft.show(originFragment);
		} else {
			if (currentFragment == null) {
				ft.add(R.id.content, fragment, tag);
			} else {
				ft.hide(currentFragment).add(R.id.content, fragment, tag);
			}
		}
		ft.commit();
		// Prefers the instance already in the manager, since the getter may have built a new
		// object that was never added.
		currentFragment = originFragment != null ? originFragment : fragment;
	}

	public BaseFragment getFragmentByTab(int checkId) {
		BaseFragment fragment = null;
		switch (checkId) {
		case R.id.tab_btn_home:
			fragment = getHomeFragment();
			break;
		case R.id.tab_btn_cat:
			fragment = getCatFragment();
			break;
		case R.id.tab_btn_cart:
			fragment = getCartFragment();
			break;
		case R.id.tab_btn_ucenter:
			fragment = getUserFragment();
			break;
		// Unknown ids fall back to the home tab.
		default:
			fragment = getHomeFragment();
			break;
		}
		return fragment;
	}

	public BaseFragment getHomeFragment() {
		// Covers both first use and a referent already collected.
		if (homeRef == null || homeRef.get() == null) {
			homeRef = new WeakReference<BaseFragment>(new HomeFragment());
		}
		return homeRef.get();
	}

	public BaseFragment getCatFragment() {
		if (catRef == null || catRef.get() == null) {
			catRef = new WeakReference<BaseFragment>(new CatFragment());
		}
		return catRef.get();
	}

	public BaseFragment getCartFragment() {
		if (cartRef == null || cartRef.get() == null) {
			cartRef = new WeakReference<BaseFragment>(new CartFragment());
		}
		return cartRef.get();
	}

	public BaseFragment getUserFragment() {
		if (userRef == null || userRef.get() == null) {
			userRef = new WeakReference<BaseFragment>(new UserCenterFragment());
		}
		return userRef.get();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.logError(getClass().getName(), "onActivityResult");
		// Only the tab currently shown receives results; hidden tabs don't.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	void loadWelcomeList() {
		CellarApi.loadWelcomeList(new WelcomeListCallback(this));
	}

	// Exits only when back is pressed twice within two seconds
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at 10000 and 11500 ms differ by 1500, not above 2000, so the app
			// exits; a press at 12500 instead would differ by 2500, show the toast again and
			// restart the window.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				showToast("再按一次退出程序");
				lastBackTime = System.currentTimeMillis();
			} else {
				finish();
				// finish alone would only close this activity; System.exit then ends the whole
				// process.
				System.exit(0);
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void refreshCartAndUser() {
		// The cart reloads only if it was created, and only the instance added to the manager
		// under its tag is used.
		if (cartRef != null) {
			CartFragment cartFragment = (CartFragment) fragmentManager.findFragmentByTag(CartFragment.class.getSimpleName());
			if (cartFragment != null) {
				cartFragment.loadCart();
			}
		}
		// The user centre is reached through its weak reference, not through a tag lookup.
		if (userRef != null) {
			UserCenterFragment userFragment = (UserCenterFragment)userRef.get();
			userFragment.loadUserInfo();
		}
	}
	
}
