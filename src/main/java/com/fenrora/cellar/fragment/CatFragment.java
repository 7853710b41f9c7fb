/*
 * Shows the product category tree in a pull-to-refresh expandable list, with a search box in the
 * toolbar. onViewCreated injects views, configures the toolbar and the list, then requests
 * categories through CellarApi with CategoryDataCallback. Searches and category clicks leave this
 * screen through Router. A keyword opens the product list, a category with children opens its
 * child screen, and a leaf category opens the product list for its id.
 */
package com.fenrora.cellar.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.CatTreeAdapter;
import com.fenrora.cellar.base.BaseFragment;
import com.fenrora.cellar.bean.businessbean.ProductCatBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.util.DensityUtils;
import com.fenrora.cellar.util.TextUtils;
import com.dradetro.app.R;

public class CatFragment extends BaseFragment implements
		TextView.OnEditorActionListener, CatTreeAdapter.CatItemClickListener {

	@ViewInject(R.id.gotoTopIB)
	ImageButton gotoTopButton;
	@ViewInject(R.id.listView)
	PullToRefreshExpandableListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_cat, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		initToolbar();
		getToolbar().showSearchBox(DensityUtils.dipToPx(8.0),
				DensityUtils.dipToPx(8.0));
		getToolbar().hideLeftButton();
		getToolbar().setSearchEditorActionListener(this);
		initList();
		loadCategories(true);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Search runs on the IME search action or on an Enter key-down event. The event is null for
		// IME actions, hence the null check. An empty category id means the search uses the keyword
		// only.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			String keyword = getToolbar().getSearchText();
			Router.getInstance().openProductList("", keyword);
			return true;
		}
		return false;
	}

	/**
	 * 获取分类列表
	 */
	void loadCategories(boolean isGet) {
		CellarApi.loadProductCategories(isGet, new CategoryDataCallback(this));
	}

	/**
	 * 设置分类列表样式与动作
	 */
	void initList() {
		// Scroll, group-click and styling calls go to the inner ExpandableListView from
		// getRefreshableView, not to the pull-to-refresh wrapper.
		listView.getRefreshableView()
				.setOnScrollListener(new CategoryScrollListener(this));
		// With the group indicator, divider and selector removed, all visual styling is left to
		// the row views.
		listView.getRefreshableView().setGroupIndicator(null);
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView()
				.setSelector(android.R.color.transparent);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new CategoryRefreshListener(this));
		listView.getRefreshableView()
				.setOnGroupClickListener(new CategoryGroupClickListener(this));
	}

	@Override
	public void onCatItemClick(ProductCatBean.ProductCatItem data) {
		// If TextUtils.isNotEmpty reports the children as non-empty, the whole item goes to the
		// child screen. Otherwise the id is turned into a string for the product list with an
		// empty keyword; for example, id 42 gives openProductList("42", "").
		if (TextUtils.isNotEmpty(data.getChildren())) {
			Router.getInstance().openCatChild(data);
		} else {
			Router.getInstance().openProductList("" + data.getId(), "");
		}
	}

	@OnClick(R.id.gotoTopIB)
	private void onBackToTopClick(View v) {
		// Jumps straight to the first row of the inner list, without a scroll animation.
		listView.getRefreshableView().setSelection(0);
	}
}
