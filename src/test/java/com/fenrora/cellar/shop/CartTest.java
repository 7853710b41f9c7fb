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
import com.fenrora.cellar.fragment.CartFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 8: the cart, and its total of the selected lines. */
public class CartTest extends AppTestCase {
    private FragmentActivity screen;

    /** Wine 128.00 x2 and 98.00 x1; the cart tab as the detail's cart button opens it. */
    @Before
    public void openTwoLines() {
        signIn();
        Shop.addToCart("1", 2);
        Shop.addToCart("2", 1);
        Intent intent = Shop.intent(FragmentPluginActivity.class).putExtra("classname", CartFragment.class.getName());
        screen = Robolectric.buildActivity(FragmentPluginActivity.class, intent).setup().get();
        waitUntil(() -> Shop.texts(list()).contains("霞多丽干白 2018"));
    }

    private ListView list() {
        return ((PullToRefreshListView) screen.findViewById(R.id.cartlistview)).getRefreshableView();
    }

    private String total() {
        return ((TextView) screen.findViewById(R.id.allqtyprice)).getText().toString();
    }

    private static String serverCart() {
        StringBuilder out = new StringBuilder();
        for (BuyCartItemBean line : Shop.cart()) {
            out.append(line.getTitle()).append(" x").append(line.getQuantity()).append(';');
        }
        return out.toString();
    }

    @Test
    public void totalsTheSelectedChangesAndRemovesOnTheServerAndShowsEmpty() {
        assertEquals("¥354.00", total());
        screen.findViewById(R.id.selectall).performClick();
        assertEquals("¥0.00", total());
        screen.findViewById(R.id.selectall).performClick();
        assertEquals("¥354.00", total());
        Shop.row(list(), "霞多丽干白 2018").findViewById(R.id.cart_check).performClick();
        assertEquals("¥256.00", total());

        Shop.row(list(), "赤霞珠干红 2015").findViewById(R.id.cart_plus).performClick();
        waitUntil(() -> total().equals("¥384.00"));
        assertEquals("赤霞珠干红 2015 x3;霞多丽干白 2018 x1;", serverCart());

        Shop.row(list(), "霞多丽干白 2018").findViewById(R.id.cart_remove).performClick();
        waitUntil(() -> !Shop.texts(list()).contains("霞多丽干白 2018"));
        assertEquals("赤霞珠干红 2015 x3;", serverCart());
        assertEquals(View.GONE, screen.findViewById(R.id.noitemview).getVisibility());
        Shop.row(list(), "赤霞珠干红 2015").findViewById(R.id.cart_remove).performClick();
        waitUntil(() -> screen.findViewById(R.id.noitemview).getVisibility() == View.VISIBLE);
        assertEquals("", serverCart());
    }

    @Test
    public void checkoutNeedsASelectionAndOpensSettlement() {
        screen.findViewById(R.id.selectall).performClick();
        screen.findViewById(R.id.nowpaybtn).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        Shop.row(list(), "霞多丽干白 2018").findViewById(R.id.cart_check).performClick();
        screen.findViewById(R.id.nowpaybtn).performClick();
        Intent settlement = Shop.nextStarted();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        assertEquals(98.0, ((OrderNewBean) settlement.getSerializableExtra("ordernew")).getAmount(), 0.001);
    }
}
