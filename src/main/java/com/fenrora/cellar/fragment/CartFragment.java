/*
 * Shows the shopping cart as a pull-to-refresh list where the user selects lines and checks out.
 * After injection, onViewCreated sets up the toolbar, wires the adapter and helper listeners, then
 * loads the cart. CartLoadCallback fills the adapter, and CartDataListener keeps the total price
 * and the empty view in step. Checkout sends the ids of the selected lines to
 * CellarApi.createOrderFromCart, whose OrderSubmitCallback opens payment. Settlement success and a
 * Weixin bind result both reload the cart.
 */
package com.fenrora.cellar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.CartAdapter;
import com.fenrora.cellar.activity.LoginActivity;
import com.fenrora.cellar.activity.SettlementActivity;
import com.fenrora.cellar.base.BaseFragment;
import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.view.PricesTextView;
import com.dradetro.app.R;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.cartlistview)
    PullToRefreshListView cartListView;    
    @ViewInject(R.id.allqtyprice)
    PricesTextView       totalPriceView;
    @ViewInject(R.id.selectall)
    CheckBox             selectAllBox;
    @ViewInject(R.id.nowpaybtn)
    Button               payButton;
    @ViewInject(R.id.noitemview)
    View                 emptyView;
    /**
     * Created in initListView and read directly by the package-private helper listeners and
     * callbacks, so it is null until onViewCreated has run.
     */
    CartAdapter          cartAdapter;
    private Button       buyMoreButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_cart, container, false);
        // Binds the @ViewInject fields and @OnClick methods such as onCheckoutClick to views in
        // this layout. Everything in onViewCreated relies on these fields being set.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        getToolbar().setTitle(getStringById(R.string.tab_text_cart));
        getToolbar().setLeftClickListener(new CartFinishClickListener(this));
        initListView();
        // Runs last, so the adapter and its listeners exist by the time CartLoadCallback fills
        // them.
        loadCart();
    }

    private void initListView() {
        // Only pull-down refresh is enabled, and CartRefreshListener answers it by reloading the
        // whole cart.
        cartListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        cartListView.setOnRefreshListener(new CartRefreshListener(this));
        // The buy-more button sits inside the empty view and is routed to onClick, which opens the
        // home screen.
        buyMoreButton = (Button)emptyView.findViewById(R.id.buymore);
        buyMoreButton.setOnClickListener(this);
        cartAdapter = new CartAdapter(getHostActivity());
        cartAdapter.setCartListener(new CartDataListener(this));
        cartListView.setAdapter(cartAdapter);
        // Each change of the select-all box is passed to cartAdapter.setAllSelected through
        // SelectAllListener.
        selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
    }

    public void loadCart() {
        // Called on first display, on pull-down refresh, and for two of the result codes in
        // onActivityResult.
        CellarApi.loadCartItems(0, new CartLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buymore:
                Router.getInstance().openHome();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.nowpaybtn)
    void onCheckoutClick(View view) {
        // Collects the ids of the selected lines. An empty cart returns silently. A cart with
        // nothing selected shows a toast. Otherwise an order is created from the collected ids.
        List<Integer> idsInt = new ArrayList<Integer>();
        for (BuyCartItemBean item : cartAdapter.getItems()) {
            if (item.isSelected()) {
                idsInt.add(item.getId());
            }
        }
        if (cartAdapter == null | cartAdapter.getCount() == 0) {
            return;
        } else if (idsInt.size() == 0) {
            showToast("请选择商品");
            return;
        } else {
            CellarApi.createOrderFromCart(idsInt, 0, new OrderSubmitCallback(
                    this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked. resultCodeSuccess and RESULT_WX_BIND reload the cart;
        // RESULT_WX_LOGIN finishes the host activity.
        if (resultCode == SettlementActivity.resultCodeSuccess) {
            loadCart();
        } else if (resultCode == LoginActivity.RESULT_WX_LOGIN) {
            getHostActivity().finish();
        } else if (resultCode == LoginActivity.RESULT_WX_BIND) {
            loadCart();
        }
    }
}
