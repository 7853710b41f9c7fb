/*
 * Keeps one quantity across spec changes: every selection re-clamps it to the selected spec's
 * stock and refreshes the price line. Confirm sends the product, spec and quantity to the server.
 * The buyNow flag picks the buy-now call, which opens payment with the returned order, over
 * add-to-cart, which reports to CompleteSpec.
 */
package com.fenrora.cellar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.adapter.ProductSpecAdapter;
import com.fenrora.cellar.bean.businessbean.NormalResultBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.bean.businessbean.ProductBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.util.ToastUtil;

/**
 * 选择规格和数量：then adds to the cart (CompleteSpec hears how it went) or, for buy now, goes to
 * settlement with the order the server prices.
 */
public class SpecDialog extends Dialog implements ProductSpecAdapter.SpecSelectListener, View.OnClickListener {

    /** success: whether the cart took it; newStatus: the position of the spec chosen; oldStatus: the one the dialog opened with (0). */
    public interface CompleteSpec {
        void specSelectResult(boolean success, int newStatus, int oldStatus);
    }

    private final ProductBean product;
    private final ProductSpecAdapter specAdapter;
    private final TextView priceView;
    private final TextView quantityView;
    /**
     * False by default, so confirm adds to the cart unless setBuyNow(true) was called.
     */
    private boolean buyNow;
    private CompleteSpec completeListener;
    /**
     * Starts at 1 and is kept when the spec changes, clamped to the new stock.
     */
    private int quantity = 1;

    public SpecDialog(Context context, int theme, ProductBean product) {
        super(context, theme);
        this.product = product;
        setContentView(R.layout.shop_spec_dialog);
        ((TextView) findViewById(R.id.spec_title)).setText(product.getTitle());
        priceView = (TextView) findViewById(R.id.spec_price);
        quantityView = (TextView) findViewById(R.id.spec_quantity);
        specAdapter = new ProductSpecAdapter(context, product.getSpecs(), this);
        ((ListView) findViewById(R.id.spec_list)).setAdapter(specAdapter);
        findViewById(R.id.spec_minus).setOnClickListener(this);
        findViewById(R.id.spec_plus).setOnClickListener(this);
        findViewById(R.id.spec_confirm).setOnClickListener(this);
        // Called once here so the price line and quantity match the spec selected on opening.
        onSpecSelect();
    }

    public void setBuyNow(boolean buyNow) {
        this.buyNow = buyNow;
    }

    public void setOnCompleteListener(CompleteSpec listener) {
        this.completeListener = listener;
    }

    @Override
    public void onSpecSelect() {
        ProductBean.SpecsEntity spec = specAdapter.getSelected();
        // Clamped to between 1 and the stock: quantity 5 with stock 3 becomes 3, and quantity 2
        // with stock 10 stays 2.
        quantity = Math.max(1, Math.min(quantity, spec.getStock()));
        // The price is concatenated as it comes, not run through PriceFormatter.
        priceView.setText("¥" + spec.getPrice() + "  库存" + spec.getStock());
        quantityView.setText(String.valueOf(quantity));
    }

    @Override
    public void onClick(View v) {
        // Read on every click so the buttons always act on the currently selected spec.
        ProductBean.SpecsEntity spec = specAdapter.getSelected();
        switch (v.getId()) {
            case R.id.spec_minus:
                // Minus never goes below 1.
                quantity = Math.max(1, quantity - 1);
                quantityView.setText(String.valueOf(quantity));
                break;
            case R.id.spec_plus:
                // Plus stops at the selected spec's stock.
                quantity = Math.min(spec.getStock(), quantity + 1);
                quantityView.setText(String.valueOf(quantity));
                break;
            case R.id.spec_confirm:
                // The ids are sent as strings built from the beans' values.
                String id = String.valueOf(product.getId());
                String stockId = String.valueOf(spec.getStock_id());
                String providerId = String.valueOf(product.getProvider_id());
                if (buyNow) {
                    CellarApi.buyNow(id, "0", String.valueOf(quantity), spec.getName(), spec.getKey(), stockId,
                            providerId, new ApiCallback<OrderNewBean>() {
                                @Override
                                public void onSuccess(OrderNewBean data) {
                                    // The dialog closes only on success; a failed buy-now leaves
                                    // it open.
                                    dismiss();
                                    Router.getInstance().openPayment(data);
                                }
                            });
                } else {
                    CellarApi.addToCart(id, "0", String.valueOf(quantity), spec.getName(), spec.getKey(), stockId,
                            "", providerId, new ApiCallback<NormalResultBean>() {
                                @Override
                                public void onSuccess(NormalResultBean data) {
                                    dismiss();
                                    ToastUtil.show("已加入购物车");
                                    // complete reports the result only after the dismiss and the
                                    // toast.
                                    complete(true);
                                }

                                @Override
                                public boolean onFailure(int code, String message) {
                                    // On failure the dialog stays open and the listener hears
                                    // false; what returning false means is up to ApiCallback.
                                    complete(false);
                                    return false;
                                }
                            });
                }
                break;
        }
    }

    private void complete(boolean success) {
        if (completeListener != null) {
            // oldStatus is always 0 and newStatus is the adapter's selected position, e.g. picking
            // the third spec reports (true, 2, 0).
            completeListener.specSelectResult(success, specAdapter.getSelectedPosition(), 0);
        }
    }
}
