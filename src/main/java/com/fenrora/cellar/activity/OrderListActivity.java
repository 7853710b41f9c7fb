/*
 * Shows the user's orders in a pull-to-refresh list, filtered by the status string passed in the
 * launching Intent, and lets each row be paid or deleted through the OrderListAdapter callbacks.
 * orderList is the one backing list shared by the adapter, the loader and the row actions.
 * loadOrders appends one page to it and advances pageIndex. A pull-down refresh, or an OK or
 * payment-success result, clears it and resets pageIndex to 1 before reloading. Paying hands the
 * order's pay info to WxPayManager, and the outcome returns through onActivityResult.
 */
package com.fenrora.cellar.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.OrderListAdapter;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.OrderListResultBean;
import com.fenrora.cellar.bean.businessbean.OrderlistBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.RequestResulter;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.manager.WxPayManager;
import com.fenrora.cellar.util.NumberUtils;
import com.fenrora.cellar.view.AlertDialogs;
import com.fenrora.cellar.view.FooterViewFactory;
import com.dradetro.app.wxapi.WXPayEntryActivity;
import com.dradetro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
@ContentView(R.layout.activity_orderlist)
public class OrderListActivity extends BusinessBaseActivity implements OrderListAdapter.OrderActionListener {
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    @ViewInject(R.id.nodata)
    LinearLayout noDataLayout;
    OrderListAdapter adapter;
    /**
     * The same instance is handed to OrderListAdapter in onCreate, and loads, clears and deletions
     * all change it in place rather than replacing it.
     */
    List<OrderlistBean> orderList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and is advanced only inside a successful load callback,
     * so a failed load asks for the same page again next time.
     */
    int pageIndex = 1;
    int totalCount;
    /**
     * Intent extra key read in onCreate; the constants below are the status values the screen
     * compares against.
     */
    public static final String statusKey = "status";
    public static final String statusAll = "all";
    public static final String statusUnpaid = "unpaid";
    public static final String statusPaid = "paid";
    public static final String statusShipped = "shipped";
    public static final String statusTradingSuccess = "trading_success";
    public static final String statusCanceled = "canceled";
    public static final String statusCashOnDelivery = "cash_on_delivery";
    public static final String statusThirdPartyPaying = "third_party_paying";
    public static final String statusRequiredRefund = "required_refund";
    public static final String statusRefunded = "refunded";
    View footerView;
    private String status = statusAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("\u5168\u90e8\u8ba2\u5355");
        // getStringExtra returns null when the extra is absent, which replaces the statusAll
        // default; null is then passed to the API unchanged and falls into the edit-icon branch
        // below.
        status = getIntent().getStringExtra(statusKey);
        if (status != null && status.equals(statusUnpaid)) {
            getTitleBar().setTitle("\u672a\u652f\u4ed8\u8ba2\u5355");
        } else if (status != null && status.equals(statusShipped)) {
            getTitleBar().setTitle("\u5f85\u6536\u8d27\u8ba2\u5355");
        } else {
            // Any status other than unpaid or shipped, including null, keeps the generic title and
            // gets the edit icon.
            getTitleBar().setRightIconRes(R.drawable.top_edit);
            getTitleBar().setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With some status set the icon opens the order-options screen; only when no
                    // status was passed at all does it toggle the adapter's edit mode and redraw
                    // the rows.
                    if (status != null) {
                        Router.getInstance().openOrderOptions();
                    } else {
                        adapter.setCanEdit(!adapter.isCanEdit());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        //上拉查看更多
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Both pull directions go through loadOrders; pull-down first rewinds to page 1 and
        // empties the list, so the fresh first page is not appended after stale rows.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                orderList.clear();
                loadOrders(true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadOrders(true);
            }
        });
        //默认的Adapter
        adapter = new OrderListAdapter(this, orderList, this);
        listView.setAdapter(adapter);
        // Initial load of page 1 for the chosen status.
        loadOrders(true);
        footerView = FooterViewFactory.create(this, getString(R.string.msg_listview_data_end));
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * 加载订单列表
     */
    public void loadOrders(final boolean isGet) {
        listView.getRefreshableView().removeFooterView(footerView);
        // Each call requests page pageIndex and appends its orders. For example, after pages 1 and
        // 2 have succeeded pageIndex is 3, so a pull-up asks for page 3.
        CellarApi.loadOrderList(isGet, false, status, pageIndex, new RequestResulter() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    orderList.addAll(((OrderListResultBean) result).getOrders());
                    adapter.notifyDataSetChanged();
                }
                // The list and the empty-state layout are swapped on every success, so an empty
                // first page shows the no-data view instead of a blank list.
                if (orderList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                listView.onRefreshComplete();
                // Advanced even when the result is null, so the next pull-up skips past that page.
                pageIndex++;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either the standard OK code or the payment screen's own success code triggers a full
        // reload from page 1, so changed order states show up.
        if (RESULT_OK == resultCode || WXPayEntryActivity.successResultCode == resultCode) {
            pageIndex = 1;
            orderList.clear();
            loadOrders(true);
        }
    }

    @Override
    public void onDeleteOrder(final int position) {
        AlertDialogs.show("\u662f\u5426\u5220\u9664\u8ba2\u5355", new AlertDialogs.ConfirmListener() {
            @Override
            public void onConfirm() {
                // position is read only when the user confirms, and that row is removed locally
                // only after the server reports the delete succeeded.
                OrderlistBean order = orderList.get(position);
                CellarApi.deleteOrder(order.getPayment_order_id(), new RequestResulter() {
                    @Override
                    public void onSuccess(Object result) {
                        orderList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onPayOrder(int position) {
        OrderlistBean order = orderList.get(position);
        AppEnter.paymentOrderId = NumberUtils.toLong(order.getPayment_order_id());//当前的支付订单Id
        WxPayManager.getInstance().pay(order.getPay_info().getPrepay_id(), order.getPay_info().getMch_id(), order.getPay_info().getApi_key());
    }

    /**
     * The titleOption view leads to the same order-options screen as the title-bar icon when a
     * status is set.
     */
    @OnClick(R.id.titleOption)
    private void onNavigateClick(View view) {
        Router.getInstance().openOrderOptions();
    }
}
