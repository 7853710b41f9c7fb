/*
 * Exercises the cart fragment on the main screen's cart tab and inside FragmentPluginActivity,
 * against the stub shop, with lines placed through Shop.addToCart. Setup adds two lines and waits
 * for them to show. total() reads the shown total, and serverCart() writes the server's cart as
 * title xN; entries, so screen and server can be compared after each change. The tests cover
 * recreating either host, selection totals, quantity changes and removal, and checkout through
 * SettlementActivity.
 */
package com.fenrora.cellar.shop;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.FragmentPluginActivity;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.activity.SettlementActivity;
import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.constant.BroadcastActions;
import com.fenrora.cellar.fragment.CartFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the cart, and its total of the selected lines. */
public class CartTest extends AppTestCase {
    private FragmentActivity screen;

    /** Wine 128.00 x2 and 98.00 x1 on the main screen's cart tab. */
    @Before
    public void openTwoLines() {
        signIn();
        Shop.addToCart("1", 2);
        Shop.addToCart("2", 1);
        screen = openTab(R.id.tab_btn_cart, R.id.cartlistview);
        // Waiting for the second line's title means both lines have loaded.
        waitUntil(() -> Shop.texts(list()).contains("霞多丽干白 2018"));
    }

    private ListView list() {
        // The rows live in the ListView inside the pull-to-refresh wrapper.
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
    public void eitherHostRecreatedShowsTheCartItHadAndHandsItTheResultThatReloads() {
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        main.get().findViewById(R.id.tab_btn_cart).performClick();
        Intent plugin = Shop.intent(FragmentPluginActivity.class).putExtra("classname", CartFragment.class.getName());
        List<ActivityController<? extends FragmentActivity>> hosts = Arrays.asList(main,
                Robolectric.buildActivity(FragmentPluginActivity.class, plugin).setup());
        // Each host gets its own product, so the wait below sees a line that only that host's
        // reload could show.
        String[] ids = {"3", "5"};
        String[] titles = {"单一麦芽威士忌 12年", "精酿啤酒 IPA-01"};
        for (int i = 0; i < hosts.size(); i++) {
            // After recreation the fragment is found again by its tag and must show the cart it
            // had.
            FragmentActivity again = hosts.get(i).recreate().get();
            View cart = again.getSupportFragmentManager().findFragmentByTag("CartFragment").getView();
            waitUntil(() -> Shop.texts(cart).contains("霞多丽干白 2018"));
            Shop.addToCart(ids[i], 1);
            // The added line is only on the server until result code 407 reaches the recreated
            // host and the cart reloads.
            shadowOf(again).callOnActivityResult(0, 407, null);
            String title = titles[i];
            waitUntil(() -> Shop.texts(cart).contains(title));
        }
    }

    @Test
    public void totalsTheSelectedChangesAndRemovesOnTheServerAndShowsEmpty() {
        // All selected: 2 × 128.00 + 98.00 = 354.00; unticking the 98.00 line leaves 256.00.
        assertEquals("¥354.00", total());
        screen.findViewById(R.id.selectall).performClick();
        assertEquals("¥0.00", total());
        screen.findViewById(R.id.selectall).performClick();
        assertEquals("¥354.00", total());
        Shop.row(list(), "霞多丽干白 2018").findViewById(R.id.cart_check).performClick();
        assertEquals("¥256.00", total());

        // Plus raises the 128.00 line to 3, giving 384.00 while the 98.00 line stays unticked, and
        // the server's quantity follows.
        Shop.row(list(), "赤霞珠干红 2015").findViewById(R.id.cart_plus).performClick();
        waitUntil(() -> total().equals("¥384.00"));
        assertEquals("赤霞珠干红 2015 x3;霞多丽干白 2018 x1;", serverCart());

        Shop.row(list(), "霞多丽干白 2018").findViewById(R.id.cart_remove).performClick();
        waitUntil(() -> !Shop.texts(list()).contains("霞多丽干白 2018"));
        assertEquals("赤霞珠干红 2015 x3;", serverCart());
        // The empty view stays hidden while one line remains.
        assertEquals(View.GONE, screen.findViewById(R.id.noitemview).getVisibility());
        Shop.row(list(), "赤霞珠干红 2015").findViewById(R.id.cart_remove).performClick();
        waitUntil(() -> screen.findViewById(R.id.noitemview).getVisibility() == View.VISIBLE);
        assertEquals("", serverCart());
    }

    @Test
    public void checkoutNeedsASelectionTheOrderMadeClosesSettlementAndEmptiesTheCartAndASignInReloadsIt() throws Exception {
        screen.findViewById(R.id.selectall).performClick();
        // With nothing selected, checkout is refused with a toast and starts nothing.
        screen.findViewById(R.id.nowpaybtn).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.selectall).performClick();
        screen.findViewById(R.id.nowpaybtn).performClick();
        Intent next = Shop.nextStarted();
        // With everything selected the settlement order carries the full 354.00.
        assertEquals(354.0, ((OrderNewBean) next.getSerializableExtra("ordernew")).getAmount(), 0.001);
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, next).setup().get();
        waitUntil(() -> ((ListView) settlement.findViewById(R.id.adrlistview)).getAdapter().getCount() == 1);
        Shop.resetWxPay();
        settlement.findViewById(R.id.btnSubmit).performClick();
        waitUntil(settlement::isFinishing);
        // The settlement's result is handed back to the cart screen with the intent that started
        // it, after which the cart reloads empty.
        shadowOf(screen).receiveResult(next, shadowOf(settlement).getResultCode(), null);
        waitUntil(() -> screen.findViewById(R.id.noitemview).getVisibility() == View.VISIBLE);
        assertFalse(Shop.texts(list()).contains("赤霞珠干红 2015"));

        // A sign-in reloads the cart tab: what the cart now holds shows, and the empty view goes.
        Shop.addToCart("3", 1);
        // The line was added at the server while the empty view showed; only the broadcast makes
        // the tab fetch it.
        screen.sendBroadcast(new Intent(BroadcastActions.LOGIN_CHANGED));
        waitUntil(() -> Shop.texts(list()).contains("单一麦芽威士忌 12年"));
        assertEquals(View.GONE, screen.findViewById(R.id.noitemview).getVisibility());
    }
}
