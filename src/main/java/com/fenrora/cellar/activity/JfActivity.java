/*
 * Shows monthly commission figures for the user type passed in the "type" extra, with the month's
 * entries listed through MonthJfAdapter. onCreate injects the views and builds the title bar, then
 * reads the type, then runs initView and loadData in that order. initView sets year and month to
 * today and picks the title from the type. loadData then requests pageIndex for that type, year
 * and month. The date-picker listener, the right-icon listener and the fee callback are separate
 * classes built with a reference to this activity.
 */
package com.fenrora.cellar.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.MonthJfAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.view.LoadingView;
import com.fenrora.cellar.view.NormalListView;
import com.fenrora.cellar.view.TopBottomTextView;
import com.dradetro.app.R;

import java.util.Calendar;

@ContentView(R.layout.monthjf)
public class JfActivity extends BusinessBaseActivity {
	/**
	 * Compared with the "type" extra in initView to choose the title; any other value leaves the
	 * title unchanged.
	 */
	public static String goldType = "gold";
	public static String channelType = "channel";
	@ViewInject(R.id.geting)
	TopBottomTextView salesView;
	@ViewInject(R.id.money)
	TextView moneyView;
	@ViewInject(R.id.paying)
	TopBottomTextView popularityView;
	@ViewInject(R.id.monthjf)
	TextView monthjfView;
	@ViewInject(R.id.fee)
	TextView feeView;
	@ViewInject(R.id.fee_confirm)
	TopBottomTextView feeConfirmView;
	@ViewInject(R.id.fee_unconfirm)
	TopBottomTextView feeUnconfirmView;
	@ViewInject(R.id.orders_count)
	TopBottomTextView ordersCountView;
	@ViewInject(R.id.monthtitle)
	TextView monthTitleView;
	@ViewInject(R.id.listview)
	NormalListView listView;
	LoadingView loadingView;
	private String userType;
	MonthJfAdapter adapter;
	int year, month;
	/**
	 * Starts at 1 and is sent with every loadMonthCommission request; no code in this class
	 * changes it.
	 */
	private int pageIndex = 1;
	DatePickerDialog.OnDateSetListener dateSetListener = new JfDateSetListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		// Must be read before initView, which calls equals on userType to pick the title.
		userType = getExtraString("type");
		initView();
		loadData();
	}

	@Override
	public void initView() {
		super.initView();
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar months are zero-based
		month = c.get(Calendar.MONTH) + 1;
		if (userType.equals(goldType)) {
			getTitleBar().setTitle("金牌用户");
		} else if (userType.equals(channelType)) {
			getTitleBar().setTitle("超级渠道用户");
		}
		getTitleBar().setRightIconRes(R.drawable.icon_advsel);
		getTitleBar().setRightClickListener(new JfRightClickListener(this));
		adapter = new MonthJfAdapter(JfActivity.this);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		super.loadData();
		// The month is sent as 1 to 12: in March Calendar.MONTH gives 2, so month is 3 and the
		// request carries year and 3.
		CellarApi.loadMonthCommission(pageIndex, userType, year, month, new JfFeeCallback(this));
	}

	@OnClick(R.id.rechargeBtn)
	private void onRechargeClick(View v) {
		Router.getInstance().openRecharge();
	}
}
