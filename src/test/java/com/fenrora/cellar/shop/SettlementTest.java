/*
 * Drives the settlement screen under Robolectric. Each test puts one product in the signed-in
 * user's cart, asks the server to turn that cart line into an order, and opens the screen with the
 * order as its "ordernew" extra. The address editor, coupon chooser and WeChat pay screens that
 * settlement starts are taken from the application's queue of started intents and built by the
 * test itself. Their result is handed back with receiveResult, because under Robolectric a started
 * activity never runs or answers by itself. Amounts are read as the text of the amount view after
 * each step.
 */
package com.fenrora.cellar.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetro.app.R;
import com.dradetro.app.wxapi.WXPayEntryActivity;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.AddressMgActivity;
import com.fenrora.cellar.activity.CouponsActivity;
import com.fenrora.cellar.activity.SettlementActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.businessbean.AddressItemBean;
import com.fenrora.cellar.bean.businessbean.NormalResultBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.view.RowView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: settlement, and its amount with coupons, wallet and points. */
public class SettlementTest extends AppTestCase {

    @Before
    public void signedIn() {
        // Cart, address and order requests all act for the signed-in user, so every test starts
        // signed in.
        signIn();
    }

    /** The settlement screen as the cart's checkout opens it, for one cart line of the product. */
    private static SettlementActivity checkout(String productId) {
        return settle(order(productId));
    }

    private static OrderNewBean order(String productId) {
        Shop.addToCart(productId, 1);
        // The order is made from the cart's first line only, so the product just added must be the
        // line that get(0) returns.
        return Shop.answer(OrderNewBean.class, cb -> CellarApi.createOrderFromCart(
                Collections.singletonList(Shop.cart().get(0).getId()), 0, cb));
    }

    private static SettlementActivity settle(OrderNewBean order) {
        Intent intent = Shop.intent(SettlementActivity.class).putExtra("ordernew", order);
        SettlementActivity screen = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        // Addresses load asynchronously, and the screen lists only the chosen one until show-more
        // is clicked. Returning once that single row appears means the screen has finished
        // loading.
        waitUntil(() -> addresses(screen).getAdapter().getCount() == 1);
        return screen;
    }

    private static ListView addresses(SettlementActivity screen) {
        return screen.findViewById(R.id.adrlistview);
    }

    private static String amount(SettlementActivity screen) {
        return ((TextView) screen.findViewById(R.id.amount)).getText().toString();
    }

    /**
     * Sets the row checked in code instead of clicking it. The tests read the amount straight
     * afterwards, so they rely on the screen recomputing inside setChecked.
     */
    private static void check(SettlementActivity screen, int row) {
        ((RowView) screen.findViewById(row)).setChecked(true);
    }

    @Test
    public void theDefaultAddressIsChosenAllShowOnDemandAndANewOneIsAdded() {
        AddressItemBean office = new Gson().fromJson("{user:'王女士',phone:'139',province:'广东省',city:'广州市',"
                + "district:'天河区',address:'体育西路2号'}", AddressItemBean.class);
        // A second address is saved at the server first, so show-more has two to list.
        Shop.<String>answer(String.class, cb -> CellarApi.addAddress(office, cb));
        SettlementActivity screen = checkout("1");
        // The row joins name and phone with two spaces. The address shown at first is the user's
        // existing one, not the one just added.
        assertTrue(Shop.texts(addresses(screen)).contains("李先生  13800000001"));

        screen.findViewById(R.id.showmoreadr).performClick();
        assertEquals(2, addresses(screen).getAdapter().getCount());
        // Picking the second address collapses the list back to that one row. Its text joins
        // province, city, district and street with no separators.
        Shop.row(addresses(screen), "王女士").performClick();
        assertEquals(1, addresses(screen).getAdapter().getCount());
        assertTrue(Shop.texts(addresses(screen)).contains("广东省广州市天河区体育西路2号"));

        screen.findViewById(R.id.showmoreadr).performClick();
        screen.findViewById(R.id.addnewBtn).performClick();
        Intent editor = Shop.nextStarted();
        assertEquals(AddressMgActivity.class.getName(), editor.getComponent().getClassName());
        assertNull(editor.getSerializableExtra("address"));

        // Saved there, the new one is listed with the others back on settlement.
        AddressMgActivity add = Robolectric.buildActivity(AddressMgActivity.class, editor).setup().get();
        // One text fills all six fields, so the test can find the new address by that text
        // afterwards.
        for (int field : new int[] {R.id.user, R.id.phone, R.id.address, R.id.sheng, R.id.city, R.id.dis}) {
            ((TextView) add.findViewById(field)).setText("赵六");
        }
        add.findViewById(R.id.right_text).performClick();
        waitUntil(add::isFinishing);
        // No data comes back with the result, so the settlement has to fetch the addresses again.
        // Waiting on show-more gives that request time to finish.
        shadowOf(screen).receiveResult(editor, shadowOf(add).getResultCode(), null);
        waitUntil(() -> screen.findViewById(R.id.showmoreadr).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.showmoreadr).performClick();
        assertTrue(Shop.texts(addresses(screen)).contains("赵六"));
    }

    @Test
    public void anOrderWithNoCouponListOpensAndItsCouponScreenShowsNoneAndConfirms() {
        OrderNewBean order = order("3");
        // Replacing the coupons with an empty entity checks that an order without a coupon list
        // still opens, prices and reaches the chooser.
        order.setCoupons(new OrderNewBean.CouponsEntity());
        SettlementActivity screen = settle(order);
        assertEquals("¥470.00", amount(screen));
        screen.findViewById(R.id.couponrow).performClick();
        Intent choose = Shop.nextStarted();
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, choose).setup().get();
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.nodata).getVisibility());
        // Confirming with nothing picked must leave the amount as it was.
        coupons.findViewById(R.id.right_text).performClick();
        shadowOf(screen).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("¥470.00", amount(screen));
    }

    @Test
    public void couponsWalletAndPointsLowerTheAmountAnEmptyRequiredFieldIsRefusedAndSubmittingPays() throws Exception {
        // From here the server asks for a required field, which the screen checks on submit and
        // which is filled through the require_field row.
        server.requireField(true);
        SettlementActivity screen = checkout("3");
        assertEquals("whisky 458.00 + shipping 12.00", "¥470.00", amount(screen));

        screen.findViewById(R.id.couponrow).performClick();
        Intent choose = Shop.nextStarted();
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, choose).setup().get();
        // Only the check control inside the row selects a coupon. The chooser's finish and its
        // result intent carry the choice back.
        Shop.row(coupons.findViewById(R.id.couponlistview), "满100减20").findViewById(R.id.coupon_check).performClick();
        coupons.findViewById(R.id.right_text).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(screen).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 470.00 minus the coupon's 20.00 gives 450.00, and the coupon row then counts one coupon
        // used.
        assertEquals("¥450.00", amount(screen));
        assertTrue(Shop.texts(screen.findViewById(R.id.couponrow)).contains("已使用1张优惠劵"));

        // Each checked row lowers the amount at once: 450.00 less 120.00 of wallet is 330.00, and
        // less 15.00 of points is 315.00.
        check(screen, R.id.walletrow);
        assertEquals("wallet 120.00", "¥330.00", amount(screen));
        check(screen, R.id.jfrow);
        assertEquals("points 15.00", "¥315.00", amount(screen));

        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("身份证号必须填写", ShadowToast.getTextOfLatestToast());

        ((RowView) screen.findViewById(R.id.require_field)).getEditText().setText("440300199001011234");
        // WxPayManager is replaced first, so the pay call uses an instance made in this test's
        // context.
        Shop.resetWxPay();
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(WXPayEntryActivity.class.getName(), Shop.nextStarted().getComponent().getClassName());
        // AppEnter.paymentOrderId is read as the payment order the submit just made. Nothing has
        // gone through WeChat, so the server reports it unpaid.
        NormalResultBean pay = Shop.answer(NormalResultBean.class,
                cb -> CellarApi.checkPayment(String.valueOf(AppEnter.paymentOrderId), cb));
        assertEquals("the 315.00 left waits for WeChat", "unpaid", pay.getState());
    }
}
