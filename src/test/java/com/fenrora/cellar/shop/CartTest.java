package com.fenrora.cellar.shop;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.FragmentPluginActivity;
import com.fenrora.cellar.activity.SettlementActivity;
import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.e.ApiCallback;
import com.fenrora.cellar.fragment.CartFragment;
import com.fenrora.cellar.manager.CellarApi;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the cart lists, totals the selected lines, changes and removes them on the server, checks out. */
public class CartTest extends AppTestCase {

    @Before
    public void signedInWithTwoLines() {
        signIn();
        Shop.addToCart("1", 2);
        Shop.addToCart("2", 1);
    }

    /** The cart tab as the detail screen's cart button shows it: alone in FragmentPluginActivity. */
    private static FragmentActivity open() {
        Intent intent = Shop.intent(FragmentPluginActivity.class).putExtra("classname", CartFragment.class.getName());
        return Robolectric.buildActivity(FragmentPluginActivity.class, intent).setup().get();
    }

    private static ListView list(FragmentActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.cartlistview)).getRefreshableView();
    }

    private static String total(FragmentActivity screen) {
        return ((TextView) screen.findViewById(R.id.allqtyprice)).getText().toString();
    }

    /** The server's cart: title and quantity of each line. */
    private static String serverCart() {
        String[] cart = new String[1];
        CellarApi.loadCartItems(0, new ApiCallback<List<BuyCartItemBean>>() {
            @Override
            public void onSuccess(List<BuyCartItemBean> lines) {
                StringBuilder out = new StringBuilder();
                for (BuyCartItemBean line : lines) {
                    out.append(line.getTitle()).append(" x").append(line.getQuantity()).append(';');
                }
                cart[0] = out.toString();
            }
        });
        waitUntil(() -> cart[0] != null);
        return cart[0];
    }

    @Test
    public void listsTotalsTheSelectedChangesAndRemovesOnTheServerAndShowsEmpty() {
        FragmentActivity screen = open();
        waitUntil(() -> Shop.texts(list(screen)).contains("霞多丽干白 2018"));
        assertEquals("¥354.00", total(screen));

        screen.findViewById(R.id.selectall).performClick();
        assertEquals("¥0.00", total(screen));
        screen.findViewById(R.id.selectall).performClick();
        assertEquals("¥354.00", total(screen));
        Shop.row(list(screen), "霞多丽干白 2018").findViewById(R.id.cart_check).performClick();
        assertEquals("¥256.00", total(screen));

        Shop.row(list(screen), "赤霞珠干红 2015").findViewById(R.id.cart_plus).performClick();
        waitUntil(() -> total(screen).equals("¥384.00"));
        assertEquals("赤霞珠干红 2015 x3;霞多丽干白 2018 x1;", serverCart());

        Shop.row(list(screen), "霞多丽干白 2018").findViewById(R.id.cart_remove).performClick();
        waitUntil(() -> !Shop.texts(list(screen)).contains("霞多丽干白 2018"));
        assertEquals("赤霞珠干红 2015 x3;", serverCart());
        assertEquals(View.GONE, screen.findViewById(R.id.noitemview).getVisibility());

        Shop.row(list(screen), "赤霞珠干红 2015").findViewById(R.id.cart_remove).performClick();
        waitUntil(() -> screen.findViewById(R.id.noitemview).getVisibility() == View.VISIBLE);
        assertEquals("", serverCart());
    }

    @Test
    public void checkoutNeedsASelectionAndOpensSettlement() {
        FragmentActivity screen = open();
        waitUntil(() -> Shop.texts(list(screen)).contains("霞多丽干白 2018"));
        screen.findViewById(R.id.selectall).performClick();
        screen.findViewById(R.id.nowpaybtn).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        Shop.row(list(screen), "霞多丽干白 2018").findViewById(R.id.cart_check).performClick();
        screen.findViewById(R.id.nowpaybtn).performClick();
        Intent settlement = Shop.nextStarted();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        OrderNewBean order = (OrderNewBean) settlement.getSerializableExtra("ordernew");
        assertEquals(98.0, order.getAmount(), 0.001);
        assertTrue(order.getProviders().get(0).getCart_items().get(0).getTitle().equals("霞多丽干白 2018"));
    }
}
