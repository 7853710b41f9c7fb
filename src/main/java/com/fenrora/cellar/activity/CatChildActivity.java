/*
 * Shows one product category as an expanded tree whose groups cannot be collapsed, and routes the
 * user onward from it. onCreate builds the title bar with a search box. setupAdapter then reads
 * the category passed under EXTRA_CAT_ITEM and makes it the single group of a CatTreeAdapter.
 * Tapping an item that has children opens another instance of this screen for that item, and a
 * leaf opens the product list for its id. A search from the title bar opens the product list by
 * keyword instead.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.CatTreeAdapter;
import com.fenrora.cellar.adapter.CatTreeAdapter.CatItemClickListener;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.ProductCatBean;
import com.fenrora.cellar.bean.businessbean.ProductCatBean.ProductCatItem;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.util.DensityUtils;
import com.fenrora.cellar.util.TextUtils;
import com.dradetro.app.R;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.main_cat)
public class CatChildActivity extends BusinessBaseActivity implements
		TextView.OnEditorActionListener,CatItemClickListener {
	/**
	 * Intent extra key under which the caller passes the ProductCatItem to display.
	 */
	public static final String EXTRA_CAT_ITEM="cat_item";
	private ProductCatItem catItem;
	@ViewInject(R.id.listView)
	PullToRefreshExpandableListView expandableListView;
	@ViewInject(R.id.gotoTopIB)
	ImageButton gotoTopButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come before setupAdapter, which uses the injected list view and top
		// button.
		ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("商品分类");
        getTitleBar().showSearchBox(DensityUtils.dipToPx(8.0), DensityUtils.dipToPx(8.0));
        getTitleBar().showBackButton();
        getTitleBar().setSearchEditorActionListener(this);
	   	setupAdapter();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
        // Accepts both the keyboard's search action and a hardware Enter key; checking ACTION_DOWN
        // keeps one Enter press from firing on both its down and up events.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||  
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {  
        	String search=getTitleBar().getSearchText();
        	// The category id is empty and the typed text is the keyword, matching onCatItemClick,
        	// which passes the id first and the keyword second.
        	Router.getInstance().openProductList("", search);
        	result=true;
        } 
        return result;
	}

	void setupAdapter(){
		// The extra is the root of the tree; the adapter gets a one-element list, so this category
		// becomes the only group.
		catItem=(ProductCatItem) getExtra(EXTRA_CAT_ITEM);
		List<ProductCatItem> list=new ArrayList<ProductCatBean.ProductCatItem>();
		list.add(catItem);
		CatTreeAdapter adapter=new CatTreeAdapter(this, list,this);
		expandableListView.getRefreshableView().setAdapter(adapter);
		// Expands every group up front; with the group click handler below, all children stay
		// visible the whole time.
		for (int i = 0; i < adapter.getGroupCount(); i++)
		{
			expandableListView.getRefreshableView().expandGroup(i);
		}
		expandableListView.getRefreshableView().setGroupIndicator(null);
		expandableListView.getRefreshableView().setDivider(null);
		expandableListView.getRefreshableView().setSelector(android.R.color.transparent);
		expandableListView.setMode(PullToRefreshBase.Mode.DISABLED);//不作刷新
		expandableListView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so tapping a group header never collapses it.
				return true;
			}
		});
		expandableListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The sum reduces to firstVisibleItem >= 1: with first item 0 the button hides,
				// with first item 3 it shows, so it appears once the top row has scrolled off.
				if (firstVisibleItem+visibleItemCount>=(visibleItemCount+1)) {
					gotoTopButton.setVisibility(View.VISIBLE);
				}else{
					gotoTopButton.setVisibility(View.GONE);
				}
			}
		});
	
	}
	@OnClick(R.id.gotoTopIB)
	private void scrollToTop(View view) {
		expandableListView.getRefreshableView().setSelection(0);
	}
	@Override
	public void onCatItemClick(ProductCatItem item) {
		// Items with children drill down into a new screen of this class; leaves open the product
		// list with their id as the category and an empty keyword.
		if (TextUtils.isNotEmpty(item.getChildren())) {
			Router.getInstance().openCatChild(item);
		}else {
			Router.getInstance().openProductList(item.getId()+"", "");
		}
	}
}
