/*
 * Hosts the home page: a pull-to-refresh list with load-more, a go-to-top layout and a toolbar
 * search box. onViewCreated injects views, sets up the toolbar and the list listeners, then
 * fetches store data from ApiEndpoints.storeInfoPath through HttpApi with HomeDataCallback.
 * loadWidgetsByKeyword feeds the same callback and falls back to the store request when the
 * keyword is empty. loadBeesStatus requests status for pendingKeyword with HomeBeesStatusCallback.
 */
package com.fenrora.cellar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrora.cellar.adapter.MagicShowAdapter;
import com.fenrora.cellar.base.BaseFragment;
import com.fenrora.cellar.bean.businessbean.WigetslistBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.http.HttpApi;
import com.fenrora.cellar.util.DensityUtils;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.view.GoTopFrameLayout;
import com.fenrora.cellar.view.PullRefreshBaseListView;
import com.fenrora.cellar.view.magic.MagicPageView;
import com.dradetro.app.R;

public class HomeFragment extends BaseFragment implements
		TextView.OnEditorActionListener {

	@ViewInject(R.id.listView)
	PullRefreshBaseListView listView;
	@ViewInject(R.id.left_btn)
	ImageView leftButton;
	@ViewInject(R.id.gotoplayout)
	GoTopFrameLayout gotoTopLayout;
	@ViewInject(R.id.adStatusIV)
	ImageView adStatusView;
	MagicShowAdapter widgetsAdapter;
	private MagicPageView bannerIndicator;
	private WigetslistBean widgetsList;
	int currentPage;
	/**
	 * Sent by loadBeesStatus. It starts as null and is read at call time, so it must be set before
	 * that call.
	 */
	String pendingKeyword;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the fragment.
	 */
	Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_home, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		initToolbar();
		getToolbar().showSearchBox(0, DensityUtils.dipToPx(12.0));
		getToolbar().setSearchEditorActionListener(this);
		getToolbar().setLeftClickListener(new CatTabClickListener(this));
		initPullRefresh();
		loadHomeData();
	}

	/**
	 * Field initialisers run in declaration order, so handler already exists when this task is
	 * built for the instance.
	 */
	Runnable refreshTask = new HomeRefreshTask(this);

	/**
	 * 跳转至搜索界面，回车
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Search fires on the IME search action, or on an Enter key-down when an event is present.
		// After opening the product list the search box is cleared, so returning to this screen
		// shows an empty box.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			String keyword = getToolbar().getSearchText();
			Router.getInstance().openProductList("", keyword);
			getToolbar().setSearchText("");
			return true;
		}
		return false;
	}

	/**
	 * 下拉刷新listView控件初始话
	 */
	void initPullRefresh() {
		// The list gets its own new Handler, separate from the handler field.
		listView.setHandler(new Handler());
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new HomeRefreshListener(this));
		listView.setOnLoadMoreListener(new HomeLoadMoreListener(this));
		gotoTopLayout.setOnGoTopListener(new HomeGoTopListener(this));
	}

	/**
	 * 更新首页信息
	 */
	void loadHomeData() {
		HttpApi.requestAsyncRelative(true, ApiEndpoints.storeInfoPath,
				new HomeDataCallback(this));
	}

	/**
	 * 网络请求-加载跟关键字相关的页面数据
	 */
	void loadWidgetsByKeyword(String keyword) {
		// Any keyword that TextUtils.isNotEmpty rejects, such as "", falls back to the full store
		// request. A keyword such as "wine" loads the widget list for that keyword instead; both
		// paths reply through HomeDataCallback.
		if (!TextUtils.isNotEmpty(keyword)) {
			loadHomeData();
		} else {
			CellarApi.loadWidgetList(keyword, new HomeDataCallback(this));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 网络请求-请求页面的阅读奖励状态
	 */
	final void loadBeesStatus() {
		CellarApi.loadBeesPlan(pendingKeyword, false,
				new HomeBeesStatusCallback(this));
	}

}
