package com.fenrora.cellar.shop;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradetro.app.R;
import com.dradetro.app.wxapi.WXPayEntryActivity;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.activity.OrderListActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;
import com.fenrora.cellar.bean.businessbean.OrderSettlementBean;
import com.fenrora.cellar.e.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the pay result screen shows what the server's check says, with the buttons for it. */
public class PayResultTest extends AppTestCase {

    @Before
    public void anUnpaidOrder() {
        signIn();
        Shop.addToCart("2", 1);
        String[] cartId = new String[1];
        CellarApi.loadCartItems(0, new ApiCallback<List<BuyCartItemBean>>() {
            @Override
            public void onSuccess(List<BuyCartItemBean> lines) {
                cartId[0] = String.valueOf(lines.get(0).getId());
            }
        });
        waitUntil(() -> cartId[0] != null);
        OrderSettlementBean[] order = new OrderSettlementBean[1];
        CellarApi.submitOrder("wxpay_v2", "", "", Collections.singletonList(cartId[0]), 0, 0, null, "1", "", "",
                new ApiCallback<OrderSettlementBean>() {
                    @Override
                    public void onSuccess(OrderSettlementBean data) {
                        order[0] = data;
                    }
                });
        waitUntil(() -> order[0] != null);
        AppEnter.paymentOrderId = Long.parseLong(order[0].getPayment_order_id());
    }

    /** The result screen as WeChat (the stand-in, which never pays) starts it after a pay request. */
    private static WXPayEntryActivity payResult() {
        WXAPIFactory.createWXAPI(Shop.app(), null).sendReq(new PayReq());
        Intent intent = Shop.nextStarted();
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        waitUntil(() -> screen.findViewById(R.id.btngroup).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(WXPayEntryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidShowsFailureWithGiveUpAndContinuePay() {
        WXPayEntryActivity screen = payResult();
        assertEquals("支付失败", text(screen, R.id.showmsgicon));
        assertEquals("放弃订单", text(screen, R.id.left_Btn));
        assertEquals("继续支付", text(screen, R.id.right_Btn));
        assertEquals(WXPayEntryActivity.failResultCode, shadowOf(screen).getResultCode());

        ((Button) screen.findViewById(R.id.right_Btn)).performClick();
        Intent orders = Shop.nextStarted();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("unpaid", orders.getStringExtra("status"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paidShowsSuccessWithViewOrdersAndContinueShopping() {
        server.markPaid(AppEnter.paymentOrderId);
        WXPayEntryActivity screen = payResult();
        assertEquals("支付成功", text(screen, R.id.showmsgicon));
        assertEquals("查看订单", text(screen, R.id.left_Btn));
        assertEquals("继续逛逛", text(screen, R.id.right_Btn));
        assertEquals(WXPayEntryActivity.successResultCode, shadowOf(screen).getResultCode());

        screen.findViewById(R.id.right_Btn).performClick();
        assertEquals(MainTabActivity.class.getName(), Shop.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
