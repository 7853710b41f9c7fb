package com.fenrora.cellar.shop;

import android.app.Activity;
import android.content.Intent;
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
import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;
import com.fenrora.cellar.bean.businessbean.NormalResultBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.e.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.view.RowView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: settlement chooses the address, takes coupons, wallet and points, refuses an empty required field, orders and pays. */
public class SettlementTest extends AppTestCase {

    @Before
    public void signedIn() {
        signIn();
    }

    /** The settlement screen as the cart's checkout opens it, for the cart line of this product. */
    private static SettlementActivity checkout(String productId) {
        Shop.addToCart(productId, 1);
        List<Integer> ids = new ArrayList<>();
        CellarApi.loadCartItems(0, new ApiCallback<List<BuyCartItemBean>>() {
            @Override
            public void onSuccess(List<BuyCartItemBean> lines) {
                ids.add(lines.get(0).getId());
            }
        });
        waitUntil(() -> !ids.isEmpty());
        OrderNewBean[] order = new OrderNewBean[1];
        CellarApi.createOrderFromCart(ids, 0, new ApiCallback<OrderNewBean>() {
            @Override
            public void onSuccess(OrderNewBean data) {
                order[0] = data;
            }
        });
        waitUntil(() -> order[0] != null);
        Intent intent = Shop.intent(SettlementActivity.class).putExtra("ordernew", order[0]);
        return Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
    }

    private static ListView addresses(SettlementActivity screen) {
        return screen.findViewById(R.id.adrlistview);
    }

    private static String amount(SettlementActivity screen) {
        return ((TextView) screen.findViewById(R.id.amount)).getText().toString();
    }

    @Test
    public void theDefaultAddressIsChosenAllShowOnDemandAndANewOneOpensTheEditor() {
        AddressItemBean office = new AddressItemBean();
        office.setUser("王女士");
        office.setPhone("13900000002");
        office.setProvince("广东省");
        office.setCity("广州市");
        office.setDistrict("天河区");
        office.setAddress("体育西路2号");
        boolean[] saved = new boolean[1];
        CellarApi.addAddress(office, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                saved[0] = true;
            }
        });
        waitUntil(() -> saved[0]);

        SettlementActivity screen = checkout("1");
        waitUntil(() -> addresses(screen).getAdapter().getCount() == 1);
        assertTrue(Shop.texts(addresses(screen)).contains("李先生  13800000001"));

        screen.findViewById(R.id.showmoreadr).performClick();
        assertEquals(2, addresses(screen).getAdapter().getCount());
        Shop.row(addresses(screen), "王女士").performClick();
        assertEquals(1, addresses(screen).getAdapter().getCount());
        assertTrue(Shop.texts(addresses(screen)).contains("广东省广州市天河区体育西路2号"));

        screen.findViewById(R.id.showmoreadr).performClick();
        screen.findViewById(R.id.addnewBtn).performClick();
        Intent editor = Shop.nextStarted();
        assertEquals(AddressMgActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(null, editor.getSerializableExtra("address"));
    }

    @Test
    public void couponsWalletAndPointsLowerTheAmountAnEmptyRequiredFieldIsRefusedAndSubmittingPays() throws Exception {
        server.requireField(true);
        // 458.00 whisky + 12.00 shipping from its provider.
        SettlementActivity screen = checkout("3");
        waitUntil(() -> addresses(screen).getAdapter().getCount() == 1);
        assertEquals("¥470.00", amount(screen));

        screen.findViewById(R.id.couponrow).performClick();
        Intent choose = Shop.nextStarted();
        assertEquals(CouponsActivity.class.getName(), choose.getComponent().getClassName());
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, choose).setup().get();
        Shop.row(coupons.findViewById(R.id.couponlistview), "满100减20").findViewById(R.id.coupon_check).performClick();
        coupons.findViewById(R.id.right_text).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(screen).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("¥450.00", amount(screen));
        String row = Shop.texts(screen.findViewById(R.id.couponrow));
        assertTrue(row, row.contains("已使用1张优惠劵"));

        ((RowView) screen.findViewById(R.id.walletrow)).setChecked(true);
        assertEquals("¥330.00", amount(screen));
        ((RowView) screen.findViewById(R.id.jfrow)).setChecked(true);
        assertEquals("¥315.00", amount(screen));

        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("身份证号必须填写", ShadowToast.getTextOfLatestToast());

        ((RowView) screen.findViewById(R.id.require_field)).getEditText().setText("440300199001011234");
        Shop.resetWxPay();
        screen.findViewById(R.id.btnSubmit).performClick();
        Intent pay = Shop.nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(AppEnter.paymentOrderId > 0);

        // The order waits for the 315.00 the wallet and points did not pay.
        String[] state = new String[1];
        CellarApi.redeemCode(String.valueOf(AppEnter.paymentOrderId), new ApiCallback<NormalResultBean>() {
            @Override
            public void onSuccess(NormalResultBean data) {
                state[0] = data.getState();
            }
        });
        waitUntil(() -> state[0] != null);
        assertEquals("unpaid", state[0]);
    }

    @Test
    public void aWalletThatCoversTheOrderLeavesNothingToPayAndThePointsUntouched() {
        // 98.00 wine + 12.00 shipping, under the wallet's 120.00.
        SettlementActivity screen = checkout("2");
        waitUntil(() -> addresses(screen).getAdapter().getCount() == 1);
        ((RowView) screen.findViewById(R.id.jfrow)).setChecked(true);
        assertEquals("¥95.00", amount(screen));
        ((RowView) screen.findViewById(R.id.walletrow)).setChecked(true);
        assertEquals("¥0.00", amount(screen));
    }
}
