package com.fenrora.cellar.wallet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.CartActivity;
import com.fenrora.cellar.activity.CollectionActivity;
import com.fenrora.cellar.activity.CouponsListActivity;
import com.fenrora.cellar.activity.JfActivity;
import com.fenrora.cellar.activity.MyPopActivity;
import com.fenrora.cellar.activity.WalletDetailsActivity;
import com.fenrora.cellar.activity.WalletMeMasterActivity;
import com.fenrora.cellar.activity.WalletMoneyFillActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.dbbean.GoodsDetailBean;
import com.fenrora.cellar.e.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.ConfigManager;
import com.fenrora.cellar.manager.DatabaseManager;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.view.NormalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huewu.pla.lib.MultiColumnListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9–13 of the account issue (wallet, my coupons, favourites, commission, popularity). */
public class WalletJobsTest extends AppTestCase {

    @Before
    public void forgetTheDatabaseOfEarlierTests() throws ReflectiveOperationException {
        setStatic(DatabaseManager.class, "instance", null);
    }

    @Test
    public void walletOpensWithdrawWhichRefusesAnEmptyAmountAndSubmitsOneThatTheDetailsShow() {
        signIn();
        WalletMeMasterActivity wallet = open(WalletMeMasterActivity.class, new Intent());
        wallet.findViewById(R.id.withdraw).performClick();
        WalletMoneyFillActivity fill = open(WalletMoneyFillActivity.class, started(wallet, WalletMoneyFillActivity.class));
        fill.findViewById(R.id.withdrawbtn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(fill.isFinishing());
        ((EditText) fill.findViewById(R.id.getmoney)).setText("20");
        fill.findViewById(R.id.withdrawbtn).performClick();
        waitUntil(fill::isFinishing);

        wallet.findViewById(R.id.recharge).performClick();
        WalletDetailsActivity details = open(WalletDetailsActivity.class, started(wallet, WalletDetailsActivity.class));
        TextView money = details.findViewById(R.id.money);
        waitUntil(() -> money.getText().length() > 0);
        assertEquals("100.00", money.getText().toString());
        assertEquals("20.00", top(details, R.id.geting));
        assertEquals("0.00", top(details, R.id.paying));
    }

    @Test
    public void withdrawingMoreThanTheBalanceShowsTheRefusalAndStays() {
        signIn();
        WalletMoneyFillActivity fill = open(WalletMoneyFillActivity.class, new Intent());
        ((EditText) fill.findViewById(R.id.getmoney)).setText("500");
        fill.findViewById(R.id.withdrawbtn).performClick();
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fill.isFinishing());
    }

    @Test
    public void myCouponsListTheUnusedOnesAndPullingReloads() {
        signIn();
        CouponsListActivity coupons = open(CouponsListActivity.class, new Intent());
        PullToRefreshListView list = coupons.findViewById(R.id.mycouponlist);
        waitUntil(() -> rows(list).getCount() == 1);
        assertTrue(((TextView) rows(list).getView(0, null, list.getRefreshableView())).getText().toString().startsWith("满100减20"));

        AtomicBoolean claimed = new AtomicBoolean();
        CellarApi.checkSeckillStatus(3, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                claimed.set(true);
            }
        });
        waitUntil(claimed::get);
        pull(list);
        waitUntil(() -> rows(list).getCount() == 2);
    }

    @Test
    public void myCouponsShowTheEmptyViewWhenThereAreNone() {
        signIn("wx-openid-2");
        CouponsListActivity coupons = open(CouponsListActivity.class, new Intent());
        waitUntil(() -> coupons.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, coupons.findViewById(R.id.mycouponlist).getVisibility());
    }

    @Test
    public void favouritesAreListedFilteredByTheSearchBoxAndARowRemoved() {
        signIn();
        AtomicBoolean added = new AtomicBoolean();
        CellarApi.loadProductSpec("1", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                added.set(true);
            }
        });
        waitUntil(added::get);

        CollectionActivity collection = open(CollectionActivity.class, new Intent());
        MultiColumnListView grid = collection.findViewById(R.id.listView);
        waitUntil(() -> titles(grid).size() == 2);
        collection.findViewById(R.id.right_btn).performClick();
        assertEquals(View.VISIBLE, collection.findViewById(R.id.search_bar).getVisibility());
        search(collection, "赤霞");
        waitUntil(() -> titles(grid).equals(Collections.singletonList("赤霞珠干红 2015")));
        delete(grid, 0);
        assertEquals(0, titles(grid).size());

        CartActivity cart = open(CartActivity.class, new Intent());
        MultiColumnListView cartGrid = cart.findViewById(R.id.listView);
        waitUntil(() -> titles(cartGrid).size() == 2);
        cart.findViewById(R.id.right_btn).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.search_bar).getVisibility());
        search(cart, "霞多丽");
        waitUntil(() -> titles(cartGrid).equals(Collections.singletonList("霞多丽干白 2018")));
        delete(cartGrid, 0);
        waitUntil(() -> titles(cartGrid).isEmpty());
        MultiColumnListView again = open(CartActivity.class, new Intent()).findViewById(R.id.listView);
        waitUntil(() -> titles(again).equals(Collections.singletonList("赤霞珠干红 2015")));
    }

    @Test
    public void collectionsRightButtonShowsDoneWhileSearchingAndStaysToCloseIt() {
        signIn();
        CollectionActivity collection = open(CollectionActivity.class, new Intent());
        collection.findViewById(R.id.right_btn).performClick();
        TextView done = collection.findViewById(R.id.right_text);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals("完成", done.getText().toString());
        done.performClick();
        assertEquals(View.GONE, collection.findViewById(R.id.search_bar).getVisibility());
        assertEquals(View.VISIBLE, collection.findViewById(R.id.right_btn).getVisibility());
    }

    @Test
    public void browseHistoryListsTheSavedProductsAndARowRemovedLeavesTheDatabase() {
        GoodsDetailBean viewed = new GoodsDetailBean();
        viewed.setId(3);
        viewed.setTitle("单一麦芽威士忌 12年");
        viewed.setPrice("458.00");
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).saveGoods(viewed);
        WalletMeMasterActivity current = open(WalletMeMasterActivity.class, new Intent());
        Router.getInstance().openBrowseHistory();

        CartActivity history = open(CartActivity.class, started(current, CartActivity.class));
        assertEquals("浏览记录", ((TextView) history.findViewById(R.id.title_show)).getText().toString());
        MultiColumnListView grid = history.findViewById(R.id.listView);
        assertEquals(Collections.singletonList("单一麦芽威士忌 12年"), titles(grid));
        delete(grid, 0);
        assertTrue(titles(grid).isEmpty());
        assertTrue(DatabaseManager.getInstance(history).loadAllGoods().isEmpty());
    }

    @Test
    public void commissionShowsTheMonthsFiguresAndThePickerChangesTheMonth() {
        signIn();
        JfActivity gold = open(JfActivity.class, new Intent().putExtra("type", JfActivity.goldType));
        waitUntil(() -> ((TextView) gold.findViewById(R.id.fee)).getText().length() > 0);
        assertEquals("金牌用户", ((TextView) gold.findViewById(R.id.title_show)).getText().toString());
        assertEquals("35.800", ((TextView) gold.findViewById(R.id.fee)).getText().toString());
        assertEquals("2", top(gold, R.id.orders_count));
        assertEquals(2, ((ListView) gold.findViewById(R.id.listview)).getAdapter().getCount());

        JfActivity channel = open(JfActivity.class, new Intent().putExtra("type", JfActivity.channelType));
        TextView month = channel.findViewById(R.id.monthtitle);
        YearMonth now = YearMonth.now(), last = now.minusMonths(1);
        waitUntil(() -> month.getText().toString().equals(now.getYear() + "年" + now.getMonthValue() + "月"));
        assertEquals("0", top(channel, R.id.orders_count));
        channel.findViewById(R.id.right_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(last.getYear(), last.getMonthValue() - 1, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> month.getText().toString().equals(last.getYear() + "年" + last.getMonthValue() + "月"));
        assertEquals("45.800", ((TextView) channel.findViewById(R.id.fee)).getText().toString());
        assertEquals("1", top(channel, R.id.orders_count));
        assertEquals(1, ((ListView) channel.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void popularityTabsEachListTheirFirstPageAndLoadTheNext() throws ReflectiveOperationException {
        signIn("wx-openid-2");
        MyPopActivity pop = open(MyPopActivity.class, new Intent());
        ViewGroup tabs = pop.findViewById(R.id.sliding_tabs);
        assertEquals("已关注", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) pop.findViewById(R.id.pager)).getCurrentItem());
        for (int tab = 0; tab < 2; tab++) {
            Fragment fragment = pop.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            NormalListView list = fragment.getView().findViewById(R.id.listview);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
            ((NormalListView.LoadingListener) field(list, NormalListView.class, "loadingListener")).onLoadMore();
            waitUntil(() -> list.getAdapter().getCount() == 11);
        }
    }

    private void signIn(String openid) {
        String[] token = new String[1];
        CellarApi.bindWechatUser(openid, "", "", "", "", "", "", "", "", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                token[0] = data;
            }
        });
        waitUntil(() -> token[0] != null);
        ConfigManager.putString("token", token[0]);
        AppEnter.token = token[0];
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String top(Activity screen, int id) {
        return ((TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(0)).getText().toString();
    }

    private static void search(Activity screen, String text) {
        EditText box = screen.findViewById(R.id.search_text);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    // The titles the grid shows, row by row, left to right.
    private static List<String> titles(MultiColumnListView grid) {
        List<String> out = new ArrayList<>();
        for (int row = 0; row < grid.getAdapter().getCount(); row++) {
            ViewGroup line = (ViewGroup) grid.getAdapter().getView(row, null, grid);
            for (int cell = 0; cell < line.getChildCount(); cell++) {
                View title = line.getChildAt(cell).findViewById(R.id.title);
                if (title != null) {
                    out.add(((TextView) title).getText().toString());
                }
            }
        }
        return out;
    }

    private static void delete(MultiColumnListView grid, int row) {
        grid.getAdapter().getView(row, null, grid).findViewById(R.id.deleteBtn).performClick();
    }

    private static ListAdapter rows(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    // What the library does when a pull is let go: the list's refresh listener is called.
    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView list) {
        try {
            ((PullToRefreshBase.OnRefreshListener<ListView>) field(list, PullToRefreshBase.class, "mOnRefreshListener")).onRefresh(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, Class<?> declaring, String name) throws ReflectiveOperationException {
        Field field = declaring.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
