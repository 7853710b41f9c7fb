/*
 * Checks that the pay result screen follows the stub server's paid flag for one order. Setup signs
 * in, puts product 2 in the cart, submits it as an order and stores its payment id in
 * AppEnter.paymentOrderId, the id the second test marks paid at the server. payResult() sends a
 * PayReq through the WeChat API and builds the activity from the intent that call started, then
 * waits for its button group. shown() joins the icon and button texts so each test compares
 * everything that appears.
 */
package com.fenrora.cellar.shop;

import android.content.Intent;
import android.view.View;

import com.dradetro.app.R;
import com.dradetro.app.wxapi.WXPayEntryActivity;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.activity.OrderListActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.businessbean.OrderSettlementBean;
import com.fenrora.cellar.manager.CellarApi;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the pay result screen shows what the server's check says. */
public class PayResultTest extends AppTestCase {

    @Before
    public void anUnpaidOrder() {
        signIn();
        Shop.addToCart("2", 1);
        String line = String.valueOf(Shop.cart().get(0).getId());
        OrderSettlementBean order = Shop.answer(OrderSettlementBean.class, cb -> CellarApi.submitOrder("wxpay_v2", "", "",
                Collections.singletonList(line), 0, 0, null, "1", "", "", cb));
        // The payment id comes back as a string and must be numeric here.
        AppEnter.paymentOrderId = Long.parseLong(order.getPayment_order_id());
    }

    /** The screen as WeChat (the stand-in, which never pays) starts it after a pay request. */
    private static WXPayEntryActivity payResult() {
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null).sendReq(new PayReq());
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, Shop.nextStarted()).setup().get();
        // The button group becoming visible is the sign that the screen has applied the server's
        // answer.
        waitUntil(() -> screen.findViewById(R.id.btngroup).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String shown(WXPayEntryActivity screen) {
        return Shop.texts(screen.findViewById(R.id.showmsgicon)) + Shop.texts(screen.findViewById(R.id.btngroup));
    }

    @Test
    public void unpaidShowsFailureWithGiveUpAndContinuePay() {
        WXPayEntryActivity screen = payResult();
        assertEquals("支付失败\n放弃订单\n继续支付\n", shown(screen));
        // The failure result code is set as soon as the screen shows failure.
        assertEquals(WXPayEntryActivity.failResultCode, shadowOf(screen).getResultCode());

        // On failure the right button opens the unpaid order list and closes this screen.
        screen.findViewById(R.id.right_Btn).performClick();
        Intent orders = Shop.nextStarted();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("unpaid", orders.getStringExtra("status"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paidShowsSuccessWithViewOrdersAndContinueShopping() {
        server.markPaid(AppEnter.paymentOrderId);
        WXPayEntryActivity screen = payResult();
        assertEquals("支付成功\n查看订单\n继续逛逛\n", shown(screen));
        assertEquals(WXPayEntryActivity.successResultCode, shadowOf(screen).getResultCode());

        // On success the same right button goes to the main screen instead.
        screen.findViewById(R.id.right_Btn).performClick();
        assertEquals(MainTabActivity.class.getName(), Shop.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
