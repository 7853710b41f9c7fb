/*
 * Checkout screen for an OrderNewBean passed as the "ordernew" extra. It lists the cart items,
 * picks a delivery address, lets wallet balance, points and coupons reduce the payable amount, and
 * submits the order. Cart items are flattened from the providers on the work handler and then
 * inflated into productListLayout on the UI handler; message 0 drives both steps. calculateAmount
 * runs again whenever the wallet or points switch changes or coupons come back in
 * onActivityResult. A successful submit starts payment through WxPayManager and closes the screen
 * with resultCodeSuccess.
 */
package com.fenrora.cellar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.AddressAdapter;
import com.fenrora.cellar.adapter.CartItemAdapter;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.AddressItemBean;
import com.fenrora.cellar.bean.businessbean.AddressListBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.bean.businessbean.OrderSettlementBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.PriceFormatter;
import com.fenrora.cellar.manager.RequestResulter;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.manager.WxPayManager;
import com.fenrora.cellar.util.NumberUtils;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.view.CommonListView;
import com.fenrora.cellar.view.PricesTextView;
import com.fenrora.cellar.view.RowView;
import com.dradetro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算
 */
public class SettlementActivity extends BusinessBaseActivity {
    @ViewInject(R.id.adrlistview)
    CommonListView addressListView;
    @ViewInject(R.id.productlistview)
    LinearLayout productListLayout;
    @ViewInject(R.id.showmoreadr)
    TextView showMoreAddressText;
    @ViewInject(R.id.addnewBtn)
    LinearLayout addNewButton;
    /**
     * Full address list from the last successful load, shown when the user expands the address
     * section.
     */
    List<AddressItemBean> addressList;
    /**
     * Must be present: initView, calculateAmount and the submit handler all read it without a null
     * check.
     */
    private OrderNewBean orderData;

    @ViewInject(R.id.amount)
    PricesTextView amountText;
    @ViewInject(R.id.walletrow)
    RowView walletRow;
    @ViewInject(R.id.couponrow)
    RowView couponRow;
    @ViewInject(R.id.require_field)
    RowView requireFieldRow;
    @ViewInject(R.id.comment)
    EditText commentEdit;
    @ViewInject(R.id.require_field_row)
    LinearLayout requireFieldContainer;
    @ViewInject(R.id.jfrow)
    RowView pointsRow;

    private CartItemAdapter productAdapter;
    /**
     * Ids returned by the coupon screen. It stays null until that screen returns, and null or
     * empty means no coupons are submitted.
     */
    private String[] couponIds;
    /**
     * Built alongside cartItems from every provider's items and sent with the order.
     */
    private List<String> cartItemIds;
    /**
     * Null until an address is selected; the submit handler refuses to proceed while it is empty.
     */
    String selectedAddressId;
    /**
     * Passed to setResult once an order has been submitted and payment started.
     */
    public final static int resultCodeSuccess = 407;
    private AddressAdapter addressAdapter;
    private List<OrderNewBean.ProvidersEntity.CartItemsEntity> cartItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set explicitly here because this class has no @ContentView annotation.
        setContentView(R.layout.settlementact);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle(getString(R.string.tab_text_settlement));
        orderData = (OrderNewBean) getExtra("ordernew");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        addressAdapter = new AddressAdapter(this);
        addressAdapter.setOnSelectCallback(new AddressAdapter.AddressSelectCallback() {
            @Override
            public void onSelect(AddressItemBean value) {
                selectAddress(value);
            }
        });
        addressListView.setAdapter(addressAdapter);
        // Flattening the items is queued to the work handler, and the product rows appear only
        // after it posts message 0 back to the UI handler.
        sendEmptyMessage(getWorkHandler(), 0);
        // The required-field row stays hidden unless the order supplies a name for it.
        if (TextUtils.isNotEmpty(orderData.getField_require_name())) {
            requireFieldRow.setLabel(orderData.getField_require_name());
            requireFieldContainer.setVisibility(View.VISIBLE);
        }
        // The wallet row appears only with a positive balance and the pay flag enabled; the points
        // row below follows the same rule with its own balance and flag.
        if (NumberUtils.toDouble(orderData.getWallet_wallet_amount()) > 0 && orderData.isWallet_pay_enable()) {
            walletRow.setSubText(String.format("\u94b1\u5305\u4f59\u989d:%s",
                    PriceFormatter.getFormat().format(Double.valueOf(orderData.getWallet_wallet_amount()))));
            walletRow.setVisibility(View.VISIBLE);
        }
        if (NumberUtils.toDouble(orderData.getBee_wallet_amount()) > 0 && orderData.isBee_pay_enable()) {
            pointsRow.setSubText(String.format("\u79ef\u5206\u4f59\u989d:%s",
                    PriceFormatter.getFormat().format(Double.valueOf(orderData.getBee_wallet_amount()))));
            pointsRow.setVisibility(View.VISIBLE);
        }
        // Toggling either switch immediately recomputes the payable amount.
        pointsRow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateAmount();
            }
        });
        walletRow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateAmount();
            }
        });
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 0:
                // Rows are built once by calling getView directly and adding each view to a plain
                // LinearLayout, so later edits to cartItems do not redraw them.
                productAdapter = new CartItemAdapter(this, cartItems);
                for (int i = 0; i < productAdapter.getData().size(); i++) {
                    View item = productAdapter.getView(i, null, null);
                    productListLayout.addView(item);
                }
                break;
        }
    }

    @Override
    public void handleWorkMessage(Message msg) {
        super.handleWorkMessage(msg);
        switch (msg.what) {
            case 0:
                // With no providers nothing is posted to the UI handler, so no product rows are
                // shown.
                if (orderData.getProviders() != null && orderData.getProviders().size() > 0) {
                    cartItems = new ArrayList<>();
                    cartItemIds = new ArrayList<>();
                    for (OrderNewBean.ProvidersEntity provider : orderData.getProviders()) {
                        for (OrderNewBean.ProvidersEntity.CartItemsEntity item : provider.getCart_items()) {
                            // Each item takes its provider's display fee, so the item row can show
                            // it.
                            item.setDisplay_fee(provider.getDisplay_fee());
                            cartItems.add(item);
                            cartItemIds.add(String.valueOf(item.getId()));
                        }
                    }
                    sendEmptyMessage(getUiHandler(), msg.what);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        calculateAmount();
        loadSettlementData();
    }

    public void calculateAmount() {
        // Payable amount is the order amount plus every provider's fee minus the selected coupon
        // values; the wallet and then the points cover what remains, never going below 0. For
        // example, amount 100, fees 10 and coupons 20 give 90; a wallet of 50 leaves 40; points of
        // 60 then bring it to 0.
        double amount = orderData.getAmount();//总金额
        double totalShippingFee = 0;
        for (OrderNewBean.ProvidersEntity provider : orderData.getProviders()) {
            totalShippingFee += NumberUtils.toDouble(provider.getFee());//总运费
        }
        double couponAmount = 0;
        if (orderData.getCoupons().getCoupons() != null) {
            for (OrderNewBean.CouponsEntity.CouponsItem coupon : orderData.getCoupons().getCoupons()) {
                //有效的有选中的，累加。
                couponAmount += coupon.isSelect() ? coupon.getValue() : 0;
            }
        }
        double totalFee = amount + totalShippingFee - couponAmount;//应付款
        // The wallet is applied before the points, so the points only cover what the wallet
        // leaves.
        if (walletRow.isChecked()) {
            double walletTotal = NumberUtils.toDouble(orderData.getWallet_wallet_amount());
            if (walletTotal - totalFee >= 0) {
                totalFee = 0;
            } else {
                totalFee = totalFee - walletTotal;
            }
        }
        if (pointsRow.isChecked()) {
            double pointsTotal = NumberUtils.toDouble(orderData.getBee_wallet_amount());
            // Skipped once the wallet has already brought the total to zero, so no points are
            // counted in that case.
            if (totalFee != 0)
                if (pointsTotal - totalFee >= 0) {
                    totalFee = 0;
                } else {
                    totalFee = totalFee - pointsTotal;
                }
        }
        amountText.setPrice(totalFee);
    }


    void loadSettlementData() {
        // Loads the addresses and preselects the one reported as the default.
        CellarApi.loadAddressList(new RequestResulter() {
            @Override
            public void onSuccess(Object data) {
                // Any exception from reading the list or selecting the default is ignored, so the
                // list can keep its previous value and no address may end up selected.
                try {
                    addressList = ((AddressListBean) data).getAddresses();
                    selectAddress(((AddressListBean) data).getDefaultAddress());
                } catch (Exception ignored) {
                }
                // The add button is hidden whenever at least one address exists; selectAddress
                // hides it too.
                if (addressList != null && addressList.size() > 0) {
                    addNewButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void selectAddress(AddressItemBean address) {
        // Selecting stores the id and collapses the list to that single address, with the "show
        // more" link visible so the user can expand it again.
        selectedAddressId = String.valueOf(address.getId());
        addNewButton.setVisibility(View.GONE);
        List<AddressItemBean> addresses = new ArrayList<>();
        addresses.add(address);
        addressAdapter.setMode(AddressAdapter.MODE_SELECTED);
        addressAdapter.setData(addresses);
        addressAdapter.notifyDataSetChanged();
        showMoreAddressText.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.showmoreadr)
    void onShowAllAddresses(View view) {
        // Expanding shows every address plus the add button; choosing one collapses the list again
        // through the adapter's select callback.
        addressAdapter.setMode(AddressAdapter.MODE_ALL);
        addressAdapter.setData(addressList);
        addressAdapter.notifyDataSetChanged();
        addNewButton.setVisibility(View.VISIBLE);
        showMoreAddressText.setVisibility(View.GONE);
    }

    @OnClick(R.id.couponrow)
    void onCouponClick(View view) {
        // The coupon screen receives the current coupons entity, and its choices come back through
        // onActivityResult.
        Router.getInstance().openCoupons(orderData.getCoupons());
    }

    @OnClick(R.id.addnewBtn)
    void onAddAddressClick(View view) {
        Router.getInstance().openAddressEdit(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode, not requestCode, is compared with AddressMgActivity.REQUEST_CODE; a match
        // means addresses were edited, so the list is reloaded.
        if (AddressMgActivity.REQUEST_CODE == resultCode) {
            loadSettlementData();
        } else {
            if (data != null) {
                if (data.getStringArrayExtra("coupon_ids") != null) {
                    couponIds = data.getStringArrayExtra("coupon_ids");
                    // The "coupons used" count text is updated only when the result code is 1, but
                    // the ids are kept for any code.
                    if (resultCode == 1)
                        couponRow.setSubText(String.format("\u5df2\u4f7f\u7528%s\u5f20\u4f18\u60e0\u52b5", couponIds.length));
                }
                if (data.getSerializableExtra("coupons") != null) {
                    OrderNewBean.CouponsEntity coupons = (OrderNewBean.CouponsEntity) data.getSerializableExtra("coupons");
                    // Replacing the coupons entity changes which coupons calculateAmount counts as
                    // selected.
                    orderData.setCoupons(coupons);
                }
                calculateAmount();
            }
        }
    }

    @OnClick(R.id.btnSubmit)
    void onSubmitClick(View view) {
        // Checks run in order: address first, then the required field when it is enabled. The
        // first failure shows a toast, and no request is sent.
        if (!TextUtils.isNotEmpty(selectedAddressId)) {
            showToast("请选择一个收货地址");
        } else if (orderData.isField_require_enable() &&
                !TextUtils.isNotEmpty(requireFieldRow.getEditText().getText().toString())) {
            showToast(orderData.getField_require_name() + "必须填写");
            requireFieldRow.getEditText().setFocusable(true);
        } else {
            // The coupon flag sent below is 1 only when at least one coupon id came back.
            boolean isCoupon = !(couponIds == null || couponIds.length <= 0);
            // The wallet and points flags are sent as "true" when switched on, or as an empty
            // string otherwise.
            CellarApi.submitOrder("wxpay_v2",
                    walletRow.isChecked() ? "true" : "",
                    pointsRow.isChecked() ? "true" : "",
                    cartItemIds, 0,
                    isCoupon ? 1 : 0,
                    couponIds,
                    selectedAddressId,
                    requireFieldRow.getEditText().getText().toString(),
                    commentEdit.getText().toString(),
                    new RequestResulter() {
                        @Override
                        public void onSuccess(Object data) {
                            OrderSettlementBean settlement = (OrderSettlementBean) data;
                            AppEnter.paymentOrderId = NumberUtils.toLong(settlement.getPayment_order_id());//当前的支付订单Id
                            WxPayManager.getInstance().pay(settlement.getPay_info().getPrepay_id(),
                                    settlement.getPay_info().getMch_id(),
                                    settlement.getPay_info().getApi_key());
                            // The screen closes right after payment is started, without waiting
                            // for the payment result.
                            finishWithSuccess();
                        }
                    });
        }
    }

    final void finishWithSuccess() {
        setResult(resultCodeSuccess);
        finish();
    }


}
