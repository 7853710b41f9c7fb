package com.fenrora.cellar.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.GoodsDetailActivity;
import com.fenrora.cellar.activity.SettlementActivity;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.bean.dbbean.GoodsDetailBean;
import com.fenrora.cellar.manager.DatabaseManager;
import com.jauker.widget.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the product detail loads, shows the cart's count, adds to the cart, buys now, is kept for browse history. */
public class ProductDetailTest extends AppTestCase {

    @Before
    public void signedIn() throws ReflectiveOperationException {
        Shop.resetDatabase();
        signIn();
    }

    static GoodsDetailActivity open(String productId) {
        Intent intent = Shop.intent(GoodsDetailActivity.class).putExtra(GoodsDetailActivity.EXTRA_PRODUCT_SN, productId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    /** The count the cart button's badge shows, "" when none shows. */
    static String badge(GoodsDetailActivity screen) {
        ViewGroup frame = (ViewGroup) screen.findViewById(R.id.buyCarIB).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child instanceof BadgeView && child.getVisibility() == View.VISIBLE) {
                return ((BadgeView) child).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void loadsShowsTheCartCountAddsToTheCartBuysNowAndIsKeptForHistory() {
        Shop.addToCart("2", 1);
        GoodsDetailActivity screen = open("1");
        waitUntil(() -> badge(screen).equals("1") && screen.findViewById(R.id.listView) != null
                && Shop.texts(screen.findViewById(R.id.listView)).contains("赤霞珠干红 2015"));
        assertTrue(Shop.texts(screen.findViewById(R.id.listView)).contains("¥128.00"));

        screen.findViewById(R.id.addBuyCarBtn).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        spec.findViewById(R.id.spec_confirm).performClick();
        waitUntil(() -> badge(screen).equals("2"));

        screen.findViewById(R.id.buyNowBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.spec_confirm).performClick();
        Intent settlement = Shop.nextStarted();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        OrderNewBean order = (OrderNewBean) settlement.getSerializableExtra("ordernew");
        assertEquals("赤霞珠干红 2015", order.getProviders().get(0).getCart_items().get(0).getTitle());
        assertEquals(128.0, order.getAmount(), 0.001);

        List<GoodsDetailBean> history = DatabaseManager.getInstance(screen).loadAllGoods();
        assertEquals(1, history.size());
        assertEquals(1, history.get(0).getId());
        assertEquals("赤霞珠干红 2015", history.get(0).getTitle());
    }
}
