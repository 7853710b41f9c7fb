/*
 * Shows one order identified by the "flow_id" extra. loadData requests its details with an
 * OrderDetailCallback given this activity. Pay copies the parsed payment order id into the shared
 * AppEnter.paymentOrderId, then starts WeChat pay with the prepay id, merchant id and api key from
 * orderDetail. Cancel and refund ask for confirmation through AlertDialogs, with listeners given
 * this activity. A returned success marks this screen's own result as OK and reloads the order.
 */
package com.fenrora.cellar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.OrderDetailBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.WxPayManager;
import com.fenrora.cellar.util.NumberUtils;
import com.fenrora.cellar.view.AlertDialogs;
import com.dradetro.app.wxapi.WXPayEntryActivity;
import com.dradetro.app.R;

@ContentView(R.layout.activity_orderdetail)
public class OrderDetailActivity extends BusinessBaseActivity {
	public final static String EXTRA_FLOW_ID = "flow_id";
	@ViewInject(R.id.listView)
	ListView listView;
	@ViewInject(R.id.payBtn)
	Button payButton;
	@ViewInject(R.id.cancelBtn)
	Button cancelButton;
	@ViewInject(R.id.backMemoyBtn)
	Button refundButton;
	private String flowId;
	OrderDetailBean orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		getTitleBar().setTitle("订单详情");
		// The id is read straight from the intent and passed unchanged to every loadOrderDetail
		// request.
		flowId = getIntent().getStringExtra(EXTRA_FLOW_ID);
		loadData();
	}

	@Override
	public void initView() {
		super.initView();
	}

	@Override
	public void loadData() {
		CellarApi.loadOrderDetail(flowId, new OrderDetailCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both a normal OK and WeChat's success code count; the caller then receives RESULT_OK,
		// and the order is fetched again to show its new state.
		if (resultCode == Activity.RESULT_OK || resultCode == WXPayEntryActivity.successResultCode) {
			setResult(Activity.RESULT_OK);
			loadData();
		}
	}

	@OnClick(R.id.payBtn)
	private void onPayClick(View v) {
		// Relies on orderDetail already being set by a completed load; the payment id is stored
		// before pay starts.
		AppEnter.paymentOrderId = NumberUtils.parsePaymentId(orderDetail.getOrder_info().getPayment_order_id());
		WxPayManager.getInstance().pay(orderDetail.getPay_info().getPrepay_id(),orderDetail.getPay_info().getMch_id(),orderDetail.getPay_info().getApi_key());
	}

	@OnClick(R.id.cancelBtn)
	private void onCancelClick(View v) {
		// Nothing is cancelled until the dialog's listener acts.
		AlertDialogs.show("是否取消订单", new OrderCancelListener(this));
	}

	@OnClick(R.id.backMemoyBtn)
	private void onRefundClick(View v) {
		AlertDialogs.show("是否退款订单", new OrderRefundListener(this));
	}
}
