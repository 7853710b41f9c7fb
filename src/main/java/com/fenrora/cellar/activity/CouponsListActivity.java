/*
 * Shows the user's coupons for a status, fetched from the server, and falls back to a no-data
 * layout when the list is empty. initView sets the status to unused, attaches a CouponListAdapter,
 * adds a footer hint and enables pulling from the end; initData then calls loadCoupons. Every
 * load, first or pulled, replaces the adapter's data with the server's list for the current status
 * instead of appending. It also ends the pull state whether it succeeds or fails. Activity results
 * are also passed to AppEnter.umShareApi.
 */
package com.fenrora.cellar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.CouponListAdapter;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.BaseEntiy;
import com.fenrora.cellar.bean.businessbean.MyCouponBean;
import com.fenrora.cellar.bean.businessbean.MyCouponItemBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.parser.BaseParser;
import com.fenrora.cellar.view.FooterViewFactory;
import com.fenrora.cellar.view.PullRefreshBaseListView;
import com.dradetro.app.R;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.couponlist)
public class CouponsListActivity extends BusinessBaseActivity {
	/**
	 * Status values sent to the server; only STATUS_UNUSED is assigned in this class.
	 */
	public static final String STATUS_UNUSED = "unused";
	public static final String STATUS_USED = "used";
	public static final String STATUS_EXPIRED = "expired";
	@ViewInject(R.id.mycouponlist)
	PullRefreshBaseListView couponListView;
	@ViewInject(R.id.nodata)
	LinearLayout noDataLayout;
	@ViewInject(R.id.gotoTopIB)
	ImageButton gotoTopButton;
	CouponListAdapter couponAdapter;
	/**
	 * footerView holds the hint text added to the list in initView.
	 */
	View footerView,  placeholderView;
	String status="";
	List<MyCouponItemBean> couponList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		getTitleBar().setTitle("我的卡劵");
		
		initView();
		initData();
	}

	@Override
	public void initView() {
		super.initView();
		status = STATUS_UNUSED;
		// 优惠劵列表
		couponAdapter = new CouponListAdapter(this);
		couponListView.setAdapter(couponAdapter);
		// Only pulling up from the bottom triggers a refresh; pulling down from the top does
		// nothing.
		couponListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadCoupons();
			}
		});

		// A footer is added only while fewer than two footer views are attached.
		if (couponListView.getRefreshableView().getFooterViewsCount() < 2) {
			footerView = FooterViewFactory.create(this, "上拉查看历史优惠劵");
			couponListView.getRefreshableView().addFooterView(footerView);
		}

		couponListView.getRefreshableView().setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Reduces to firstVisibleItem >= 1, so the button shows once the first row has
				// scrolled away.
				if (firstVisibleItem+visibleItemCount>=(visibleItemCount+1)) {
					gotoTopButton.setVisibility(View.VISIBLE);
				}else{
					gotoTopButton.setVisibility(View.GONE);
				}
			}
		});

		couponList = new ArrayList<MyCouponItemBean>();
	}
	
	@OnClick(R.id.gotoTopIB)
	private void scrollToTop(View view) {
		couponListView.getRefreshableView().setSelection(0);
	}

	/**
	 * Sends the current status and fetches the whole list for it; no page number is sent.
	 */
	final void loadCoupons(){
		CellarApi.loadCoupons(status, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Ends the pull animation so the list can be pulled again; no message is shown.
				couponListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				couponListView.onRefreshComplete();
				BaseParser<MyCouponBean> parser=new BaseParser<MyCouponBean>();
				BaseEntiy<MyCouponBean> entity=parser.parse(info.result, MyCouponBean.class);
				if (entity!=null&&entity.getData()!=null) {
					// The field keeps the last list received and replaces it whole each time.
					couponList = entity.getData().getCoupons();
					// An empty result swaps in the no-data layout, and a non-empty one restores
					// the list.
					if (couponList.size() == 0) {
						couponListView.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
					} else {
						couponListView.setVisibility(View.VISIBLE);
						noDataLayout.setVisibility(View.GONE);
					}
					couponAdapter.setData(couponList);
					couponAdapter.notifyDataSetChanged();
				}
			}
		});	
	}
	
	@Override
	public void initData() {
		super.initData();
		// Resets to unused before loading, so initData always starts from the unused coupons.
		status=STATUS_UNUSED;
		loadCoupons();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaches the superclass first and is then handed to AppEnter.umShareApi as
		// well.
		AppEnter.umShareApi.onActivityResult(requestCode, resultCode, data);
	}

}
