/*
 * Handles the reply to creating an order from cart lines. A non-null order opens the payment
 * screen, and a null one does nothing. A failure shows the error text on CartFragment, then the
 * base ApiCallback handling decides the return value.
 */
package com.fenrora.cellar.fragment;

import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.http.ApiCallback;

class OrderSubmitCallback extends ApiCallback<OrderNewBean> {

    final CartFragment fragment;

    OrderSubmitCallback(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderNewBean data) {
        if (data != null) {
            Router.getInstance().openPayment(data);
        }
    }

    @Override
    public boolean onFailure(int statusCode, String err) {
        fragment.showMessage(err);
        return super.onFailure(statusCode, err);
    }
}
