/*
 * Runs the user-centre features under Robolectric against the test server. It covers the wallet's
 * withdraw flow and balances, the user's coupon list, favourites and browse history in the grid
 * screen, commission figures by month, and paging in the popularity tabs. Each test opens its
 * first screen with Steps.open, takes every later screen from the intent the previous one started,
 * and builds it itself. It waits with waitUntil wherever a screen fills from a server answer. Some
 * tests sign in as a second user whose data differs.
 */
package com.fenrora.cellar.wallet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.CartActivity;
import com.fenrora.cellar.activity.CouponsListActivity;
import com.fenrora.cellar.activity.JfActivity;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.activity.MyPopActivity;
import com.fenrora.cellar.activity.WalletDetailsActivity;
import com.fenrora.cellar.activity.WalletMeMasterActivity;
import com.fenrora.cellar.activity.WalletMoneyFillActivity;
import com.fenrora.cellar.bean.dbbean.GoodsDetailBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.DatabaseManager;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.view.NormalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huewu.pla.lib.MultiColumnListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.fenrora.cellar.wallet.Steps.field;
import static com.fenrora.cellar.wallet.Steps.open;
import static com.fenrora.cellar.wallet.Steps.pull;
import static com.fenrora.cellar.wallet.Steps.rows;
import static com.fenrora.cellar.wallet.Steps.setStatic;
import static com.fenrora.cellar.wallet.Steps.started;
import static com.fenrora.cellar.wallet.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 9–13: wallet, my coupons, favourites, commission, popularity; and the joins under them. */
public class WalletJobsTest extends AppTestCase {

    @Before
    public void forgetTheDatabaseOfEarlierTests() {
        // Clears the singleton so no instance tied to an earlier test's application is used in
        // this one.
        setStatic(DatabaseManager.class, "instance", null);
    }

    @Test
    public void walletOpensWithdrawWhichRefusesAnEmptyAmountAndSubmitsOneThatTheDetailsShow() {
        signIn();
        WalletMeMasterActivity wallet = open(WalletMeMasterActivity.class, new Intent());
        wallet.findViewById(R.id.withdraw).performClick();
        WalletMoneyFillActivity fill = open(WalletMoneyFillActivity.class, started(wallet, WalletMoneyFillActivity.class));
        // An empty amount is refused with a toast and the screen stays open.
        fill.findViewById(R.id.withdrawbtn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(fill.isFinishing());
        ((EditText) fill.findViewById(R.id.getmoney)).setText("20");
        fill.findViewById(R.id.withdrawbtn).performClick();
        // The screen finishes only after the withdraw request is answered, so waiting on it orders
        // the details check after the server has the 20.
        waitUntil(fill::isFinishing);

        wallet.findViewById(R.id.recharge).performClick();
        WalletDetailsActivity details = open(WalletDetailsActivity.class, started(wallet, WalletDetailsActivity.class));
        // The details fill from the server, so reading waits until the money text is non-empty.
        waitUntil(() -> text(details, R.id.money).length() > 0);
        // The 20 withdrawn above shows as the first text under geting, and paying stays at 0.00.
        assertEquals("100.00 20.00 0.00", text(details, R.id.money) + " " + top(details, R.id.geting) + " " + top(details, R.id.paying));
    }

    @Test
    public void myCouponsListTheUnusedOnesPullingReloadsAndNoneShowsTheEmptyView() {
        signIn();
        PullToRefreshListView list = open(CouponsListActivity.class, new Intent()).findViewById(R.id.mycouponlist);
        waitUntil(() -> rows(list).getCount() == 1);
        // getView with no recycled view builds the first row fresh. That row is a TextView that
        // joins the coupon label and its amount with two spaces.
        assertTrue(((TextView) rows(list).getView(0, null, list)).getText().toString().startsWith("满100减20  ¥20.00"));
        AtomicBoolean claimed = new AtomicBoolean();
        // A coupon is claimed through the API, outside the screen, so only a reload can show it.
        CellarApi.claimSharedCoupon(3, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                claimed.set(true);
            }
        });
        waitUntil(claimed::get);
        // false fires the pull-up refresh, after which the list must hold the claimed coupon too.
        pull(list, false);
        waitUntil(() -> rows(list).getCount() == 2);

        // The second user has no coupons, so the empty view replaces the list.
        signIn("wx-openid-2");
        CouponsListActivity none = open(CouponsListActivity.class, new Intent());
        waitUntil(() -> none.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.mycouponlist).getVisibility());
    }

    @Test
    public void favouritesFromTheUserCentreAreListedFilteredAndARemovedOneStaysGone() {
        signIn();
        AtomicBoolean added = new AtomicBoolean();
        // A second favourite is added at the server first, so the grid opens with two titles.
        CellarApi.addFavorite("1", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                added.set(true);
            }
        });
        waitUntil(added::get);
        MainTabActivity tabs = openTab(R.id.tab_btn_ucenter, R.id.collect);
        tabs.findViewById(R.id.collect).performClick();
        CartActivity favourites = open(CartActivity.class, started(tabs, CartActivity.class));
        MultiColumnListView grid = favourites.findViewById(R.id.listView);
        waitUntil(() -> titles(grid).size() == 2);
        favourites.findViewById(R.id.right_btn).performClick();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.search_bar).getVisibility());
        EditText box = favourites.findViewById(R.id.search_text);
        box.setText("赤霞");
        // Sending the search action runs the search as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> titles(grid).equals(Collections.singletonList("赤霞珠干红 2015")));
        delete(grid);
        waitUntil(() -> titles(grid).isEmpty());
        // Opened again, the removed favourite stays gone: it was unfavourited at the server.
        tabs.findViewById(R.id.collect).performClick();
        // Re-read from a freshly opened screen, not the old grid, so only the server's state
        // counts.
        MultiColumnListView left = open(CartActivity.class, started(tabs, CartActivity.class)).findViewById(R.id.listView);
        waitUntil(() -> titles(left).equals(Collections.singletonList("霞多丽干白 2018")));
    }

    @Test
    public void browseHistoryListsTheSavedProductsAndARowRemovedLeavesTheDatabase() {
        // No sign-in: browse history is saved in the local database, not at the server.
        GoodsDetailBean viewed = new GoodsDetailBean();
        viewed.setId(3);
        viewed.setTitle("单一麦芽威士忌 12年");
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).saveGoods(viewed);
        // Router starts screens from the activity in front, so one is opened first and the started
        // intent is read from it.
        WalletMeMasterActivity current = open(WalletMeMasterActivity.class, new Intent());
        Router.getInstance().openBrowseHistory();
        CartActivity history = open(CartActivity.class, started(current, CartActivity.class));
        assertEquals("浏览记录", text(history, R.id.title_show));
        MultiColumnListView grid = history.findViewById(R.id.listView);
        // Asserted without waiting, since the titles come from the local database.
        assertEquals(Collections.singletonList("单一麦芽威士忌 12年"), titles(grid));
        delete(grid);
        assertTrue(titles(grid).isEmpty());
        // The removed row is deleted from the database, not only hidden from the grid.
        assertTrue(DatabaseManager.getInstance(history).loadAllGoods().isEmpty());
    }

    @Test
    public void commissionShowsTheMonthsFiguresAndThePickerChangesTheMonth() {
        signIn();
        JfActivity gold = open(JfActivity.class, new Intent().putExtra("type", JfActivity.goldType));
        waitUntil(() -> text(gold, R.id.fee).length() > 0);
        // Title, fee and the first text under orders_count are joined with spaces. The fee shows
        // three decimals.
        assertEquals("金牌用户 35.800 2", text(gold, R.id.title_show) + " " + text(gold, R.id.fee) + " " + top(gold, R.id.orders_count));
        assertEquals(2, ((ListView) gold.findViewById(R.id.listview)).getAdapter().getCount());

        JfActivity channel = open(JfActivity.class, new Intent().putExtra("type", JfActivity.channelType));
        // Months follow the clock at run time. minusMonths crosses the year, so January gives
        // December of the year before.
        YearMonth now = YearMonth.now(), last = now.minusMonths(1);
        // The title has no zero padding: a month value of 3 shows as 3, not 03.
        waitUntil(() -> text(channel, R.id.monthtitle).equals(now.getYear() + "年" + now.getMonthValue() + "月"));
        assertEquals("0", top(channel, R.id.orders_count));
        channel.findViewById(R.id.right_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so the month value minus one is passed. A month
        // value of 1 becomes 0.
        picker.updateDate(last.getYear(), last.getMonthValue() - 1, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(channel, R.id.monthtitle).equals(last.getYear() + "年" + last.getMonthValue() + "月"));
        // The month before has one order worth 45.800, where the current month has none.
        assertEquals("45.800 1", text(channel, R.id.fee) + " " + top(channel, R.id.orders_count));
        assertEquals(1, ((ListView) channel.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void popularityTabsEachListTheirFirstPageAndLoadTheNext() {
        signIn("wx-openid-2");
        MyPopActivity pop = open(MyPopActivity.class, new Intent());
        ViewGroup tabs = pop.findViewById(R.id.sliding_tabs);
        assertEquals("已关注", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Clicking the second tab moves the pager to page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) pop.findViewById(R.id.pager)).getCurrentItem());
        for (int tab = 0; tab < 2; tab++) {
            // FragmentPagerAdapter tags each page "android:switcher:" with the pager id and
            // position. Both pages exist because the pager keeps the page next to the shown one.
            Fragment fragment = pop.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            NormalListView list = fragment.getView().findViewById(R.id.listview);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
            ((NormalListView.LoadingListener) field(list, NormalListView.class, "loadingListener")).onLoadMore();
            waitUntil(() -> list.getAdapter().getCount() == 11);
        }
    }

    private static String top(Activity screen, int id) {
        // Reads the text of the first child of the view group with that id.
        return ((TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(0)).getText().toString();
    }

    // The titles the grid shows, row by row, left to right.
    private static List<String> titles(MultiColumnListView grid) {
        List<String> out = new ArrayList<>();
        for (int row = 0; row < grid.getAdapter().getCount(); row++) {
            // Each adapter row is a line of cells, built fresh because no view is recycled.
            ViewGroup line = (ViewGroup) grid.getAdapter().getView(row, null, grid);
            for (int cell = 0; cell < line.getChildCount(); cell++) {
                View title = line.getChildAt(cell).findViewById(R.id.title);
                // Cells without a title view add nothing.
                if (title != null) {
                    out.add(((TextView) title).getText().toString());
                }
            }
        }
        return out;
    }

    private static void delete(MultiColumnListView grid) {
        // Clicks the first delete button under the first row. That row is built fresh, so the
        // click acts through the adapter's listener rather than a view on screen.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.deleteBtn).performClick();
    }
}
