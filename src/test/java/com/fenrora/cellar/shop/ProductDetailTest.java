/*
 * Checks the product detail screen for product 1 when one unit of product 2 is already in the
 * cart. Each test starts from a reset database and a signed-in user. open() builds the screen
 * through its full Robolectric lifecycle and is also used by SeckillTest. The test reads the cart
 * badge, adds through the spec dialog, buys now through the same dialog, and reads the browsing
 * history the screen stored through DatabaseManager.
 */
package com.fenrora.cellar.shop;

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

/** Job 6: the product detail. */
public class ProductDetailTest extends AppTestCase {

    @Before
    public void signedIn() throws ReflectiveOperationException {
        // Resetting first means the history holds only what this test visits.
        Shop.resetDatabase();
        signIn();
    }

    static GoodsDetailActivity open(String productId) {
        Intent intent = Shop.intent(GoodsDetailActivity.class).putExtra(GoodsDetailActivity.EXTRA_PRODUCT_ID, productId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    /** The count the cart button's badge shows, "" when none shows. */
    private static String badge(GoodsDetailActivity screen) {
        // The badge is taken as the last child of the cart button's parent; any other view there,
        // or a hidden badge, counts as none.
        ViewGroup frame = (ViewGroup) screen.findViewById(R.id.buyCarIB).getParent();
        View badge = frame.getChildAt(frame.getChildCount() - 1);
        return badge instanceof BadgeView && badge.getVisibility() == View.VISIBLE ? ((BadgeView) badge).getText().toString() : "";
    }

    @Test
    public void loadsShowsTheCartCountAddsToTheCartBuysNowAndIsKeptForHistory() {
        Shop.addToCart("2", 1);
        GoodsDetailActivity screen = open("1");
        // The badge starts at 1 from the product 2 line added before opening.
        waitUntil(() -> badge(screen).equals("1") && Shop.texts(screen.findViewById(R.id.listView)).contains("赤霞珠干红 2015\n¥128.00"));

        screen.findViewById(R.id.addBuyCarBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.spec_confirm).performClick();
        waitUntil(() -> badge(screen).equals("2"));

        screen.findViewById(R.id.buyNowBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.spec_confirm).performClick();
        // Buy now goes straight to settlement with this product rather than the cart.
        Intent settlement = Shop.nextStarted();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        OrderNewBean order = (OrderNewBean) settlement.getSerializableExtra("ordernew");
        assertEquals("赤霞珠干红 2015", order.getProviders().get(0).getCart_items().get(0).getTitle());

        List<GoodsDetailBean> history = DatabaseManager.getInstance(screen).loadAllGoods();
        // One visit leaves exactly one history entry.
        assertEquals(1, history.size());
        assertTrue(history.get(0).getId() == 1 && history.get(0).getTitle().equals("赤霞珠干红 2015"));
    }
}
