/*
 * Lists products found by a keyword or a category id, shown either as a waterfall grid or as a
 * plain list, and pages through them. onCreate reads both extras, initView builds one adapter for
 * each view, and initData makes the first request. Both adapters receive every page, so the title
 * bar's right button only swaps which view is visible. page is shared state: a pull on the
 * waterfall or a new search resets it to 1, a load-more on the list raises it, and a failed
 * request lowers it again.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.huewu.pla.lib.MultiColumnListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.ProductListAdapter;
import com.fenrora.cellar.adapter.WaterfallAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.BaseEntiy;
import com.fenrora.cellar.bean.businessbean.ProductListBean;
import com.fenrora.cellar.bean.businessbean.ProductMaigcBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.parser.BaseParser;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.view.MColListView;
import com.fenrora.cellar.view.NormalListView;
import com.dradetro.app.R;

import java.util.List;

@ContentView(R.layout.goodslist)
public class GoodsListActivity extends BusinessBaseActivity implements
		OnClickListener,OnEditorActionListener{
	/**
	 * Extra keys for the initial keyword and category id.
	 */
	public static final String EXTRA_KEYWORD="keyword";
	public static final String EXTRA_CATE_ID="cateid";
	@ViewInject(R.id.waterfall)
	MColListView waterfallList;
	@ViewInject(R.id.listview)
	NormalListView listView;
	@ViewInject(R.id.gotoTopIB)
	ImageButton gotoTopButton;
	private WaterfallAdapter waterfallAdapter;
	private ProductListAdapter listAdapter;
	private String keyword;
	private String cateId;
	/**
	 * true shows the waterfall and false the plain list; the screen starts with the waterfall.
	 */
	private boolean isWaterfall=true;
	/**
	 * Left and right margin of the plain list, in pixels, since LayoutParams margins are pixel
	 * values.
	 */
	private int margin=15;
	List<ProductMaigcBean> products;
	/**
	 * page is the 1-based page number sent with every request.
	 */
	int page=1,itemCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		getTitleBar().setRightIconRes(R.drawable.icon_waterfall);
		getTitleBar().setRightClickListener(this);
		getTitleBar().showSearchBox(0, 0);
		getTitleBar().setSearchEditorActionListener(this);
		
		keyword=getExtraString(EXTRA_KEYWORD);
		cateId=getExtraString(EXTRA_CATE_ID);
		
		initView();
		initData();


	}
	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||  
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {  
        	// A submitted keyword replaces the initial one; from then on the category id is
        	// ignored, because loadProducts checks the keyword first.
        	keyword=getTitleBar().getSearchText();
        	page=1;
        	loadProducts();
        	result=true;
        } 
        return result;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			toggleLayout();
			break;
		default:
			break;
		}
	}
	
	private void toggleLayout(){
		// Flips the flag and redraws the views without reloading any data.
		isWaterfall=!isWaterfall;
		updateLayout();
	}
	
	private void updateLayout(){
		if(isWaterfall){
			waterfallList.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			waterfallAdapter.notifyDataSetChanged();
			// The icon marks the current layout: the waterfall icon for the grid, the list icon
			// for the plain list.
			getTitleBar().setRightIconRes(R.drawable.icon_waterfall);
		}else{
			waterfallList.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listAdapter.notifyDataSetChanged();
			getTitleBar().setRightIconRes(R.drawable.icon_waterlist);
		}
	}
	
	final void refreshViews(){
		updateLayout();
		// A later page that comes back empty adds nothing; an empty first page still runs the
		// lines below and leaves both adapters cleared.
		if(page>1&&products.size()==0){
			return;
		}
		// Both adapters get each page, so switching layouts shows the same items.
		waterfallAdapter.addData(products);
		waterfallAdapter.notifyDataSetChanged();
		listAdapter.addData(products);
		listAdapter.notifyDataSetChanged();

	}
	
	@Override
    public void initView() {
		super.initView();
		if (TextUtils.isNotEmpty(keyword)) {
			getTitleBar().setSearchText(keyword);
		}
		// Full width, content height, with the margin on both sides.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	layoutParams.leftMargin=margin;
    	layoutParams.rightMargin=margin;
		waterfallAdapter=new WaterfallAdapter(this);
		waterfallAdapter.setType(1);
		waterfallList.setAdapter(waterfallAdapter);
		waterfallList.setVisibility(View.VISIBLE);
		waterfallList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MultiColumnListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<MultiColumnListView> refreshView) {
				// Pulling the waterfall restarts at page 1, which clears both adapters in
				// loadProducts.
				page=1;
				loadProducts();
			}
		});
		listView.setLayoutParams(layoutParams);
		listAdapter=new ProductListAdapter(this);
		listView.setAdapter(listAdapter);
		// Reaching the end of the plain list asks for the next page.
		listView.setLoadingListener(new NormalListView.LoadingListener() {
			
			@Override
			public void onLoadMore() {
				nextPage();
			}
		});
	}
	@OnClick(R.id.gotoTopIB)
	private void scrollToTop(View view) {
		// Scrolls both views, whichever one is visible.
		waterfallList.scrollToPosition(0, 0);
		listView.setSelection(0);
	}
	
	
	@Override
	public void initData() {
		super.initData();
		loadProducts();
	}
	// Searches by keyword when one is entered, otherwise loads the category, otherwise searches everything
	private void loadProducts(){
		// Page 1 starts a new result set, so both adapters are emptied before the request; later
		// pages append.
		if(page==1){
			waterfallAdapter.clear();
			listAdapter.clear();
		}
		// A keyword takes precedence over the category. requestSearch sends the keyword field,
		// which onEditorAction copies from the box when a search is submitted.
		if (TextUtils.isNotEmpty(keyword)) {
			requestSearch();
		}else if (TextUtils.isNotEmpty(cateId)) {
			requestCategory();
		}else{
			keyword="";
			requestSearch();
		}
	}
	
	private void requestSearch(){
		CellarApi.searchProducts(keyword, String.valueOf(page), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Both views leave their loading state on every answer, whichever view started the
				// request.
				waterfallList.onRefreshComplete();
				listView.onLoadComplete();
				BaseParser<ProductListBean> parser=new BaseParser<ProductListBean>();
				BaseEntiy<ProductListBean> entiy=parser.parse(info.result, ProductListBean.class);
				if (entiy.getData()!=null) {
					products=entiy.getData().getProducts();
					refreshViews();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Ends the loading state, takes back the page nextPage raised and tells the user.
				waterfallList.onRefreshComplete();
				listView.onLoadComplete();
				if(page>1) page--;
				showToast(msg);
			}
		});
	}
	
	private void requestCategory(){
		if(TextUtils.isNotEmpty(cateId)){
			CellarApi.loadCategoryProducts(cateId, String.valueOf(page), new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					waterfallList.onRefreshComplete();
					listView.onLoadComplete();
					BaseParser<ProductListBean> parser=new BaseParser<ProductListBean>();
					BaseEntiy<ProductListBean> entiy=parser.parse(info.result, ProductListBean.class);
					if (entiy.getData()!=null) {
						products=entiy.getData().getProducts();
						refreshViews();
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					waterfallList.onRefreshComplete();
					listView.onLoadComplete();
					if(page>1) page--;
					showToast(msg);
				}
			});
		}
	}
	
	final void nextPage(){
		// Raised before loading; if the request fails it is lowered again, so a failed page 3
		// leaves page at 2.
		page++;
		loadProducts();
	}
}
