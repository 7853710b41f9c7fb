/*
 * Opens every tab of MainTabActivity and every activity in the manifest, mostly through the Router
 * calls the app itself uses, so each screen gets the extras its real opener passes. Each built
 * activity is recorded in opened, and the test ends by checking that this set equals the
 * manifest's activity set. openNext pairs with each Router or click call: it takes the intent that
 * call started, builds that activity and settles the looper. A missed or extra openNext therefore
 * puts the wrong intent with the next screen.
 */
package com.fenrora.cellar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dradetro.app.R;
import com.dradetro.app.wxapi.WXPayEntryActivity;
import com.fenrora.cellar.activity.CollectionActivity;
import com.fenrora.cellar.activity.JfActivity;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.activity.ReturnReasonActivity;
import com.fenrora.cellar.activity.SeckillLoadingActivity;
import com.fenrora.cellar.bean.businessbean.OrderDetailBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.bean.businessbean.ProductCatBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.fragment.CartFragment;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every tab and every activity of the manifest opens, with the extras its opener passes. */
public class ScreensTest extends AppTestCase {
    /**
     * Sorted set of the class names of built activities, compared as a whole with the manifest's
     * names at the end.
     */
    private final Set<String> opened = new TreeSet<>();

    @Test
    public void everyTabAndScreenOpens() throws Exception {
        // Signs in first, so screens that need a token load instead of redirecting.
        signIn();
        MainTabActivity main = open(Robolectric.buildActivity(MainTabActivity.class).setup().get());
        // Ends on the home tab, so the tab loop leaves the main screen as it started.
        for (int tab : new int[] {R.id.tab_btn_cat, R.id.tab_btn_cart, R.id.tab_btn_ucenter, R.id.tab_btn_home}) {
            main.checkTab(tab);
            settle();
            // Checks that switching tabs really showed that tab's fragment.
            assertTrue(main.getFragmentByTab(tab).isVisible());
        }
        main.checkTab(R.id.tab_btn_ucenter);
        settle();
        // On the user-centre tab, the coupon row starts an activity, which openNext then builds.
        main.findViewById(R.id.mycoupon).performClick();
        openNext();
        main.findViewById(R.id.row_me).performClick();
        // openNext returns the built profile screen, whose bank row starts the next activity.
        openNext().findViewById(R.id.row_bank).performClick();
        openNext();

        final OrderNewBean[] order = new OrderNewBean[1];
        // Creates a real order on the server. Its result is what the payment and coupon screens
        // are opened with below.
        CellarApi.buyNow("1", "0", "1", "", "750ml", "101", "1", new ApiCallback<OrderNewBean>() {
            @Override
            public void onSuccess(OrderNewBean data) {
                order[0] = data;
            }
        });
        waitUntil(() -> order[0] != null);
        Gson gson = new Gson();
        Router router = Router.getInstance();
        router.openHome();
        openNext();
        // A category with one child, given as JSON, feeds the child-category screen.
        router.openCatChild(gson.fromJson("{\"id\":1,\"name\":\"葡萄酒\",\"children\":[{\"id\":11,\"name\":\"红葡萄酒\"}]}",
                ProductCatBean.ProductCatItem.class));
        openNext();
        router.openProductList("", "干红");
        openNext();
        router.openGoodsDetail("1");
        openNext();
        router.openMagicPage("home");
        openNext();
        router.openPayment(order[0]);
        openNext();
        router.openCoupons(order[0].getCoupons());
        openNext();
        // Its intent is taken directly below rather than by openNext, because that screen must be
        // destroyed right after setup.
        router.openSeckillQueue("4");
        // Destroyed at once, as leaving it does: its Timer would otherwise poll (and join) in later tests.
        open(Robolectric.buildActivity(SeckillLoadingActivity.class, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()).setup().destroy().get());
        router.openFragment(CartFragment.class.getName());
        openNext();
        router.openOrderList("all");
        openNext();
        router.openOrderDetail("1001");
        openNext();
        // Uses open(opener, extra) so the Router method reference takes an item with only line_id
        // set, then builds the screen it started.
        Activity applyReturn = open(router::openApplyReturn, gson.fromJson("{\"line_id\":1}", OrderDetailBean.ItemInfoEntity.class));
        // The reason row on the return screen starts the reason activity, which the assert at the
        // end names again.
        applyReturn.findViewById(R.id.reasonRL).performClick();
        openNext();
        router.openWallet();
        openNext();
        router.openWithdraw();
        openNext();
        router.openRecharge();
        openNext();
        router.openCollections();
        openNext();
        router.openBrowseHistory();
        openNext();
        router.openJfDetail(JfActivity.goldType);
        openNext();
        router.openPopularity();
        openNext();
        router.openLogin();
        openNext();
        router.openSetting();
        openNext();
        router.openParentEdit();
        openNext();
        router.openAddressList();
        openNext();
        router.openAddressEdit(null);
        openNext();
        // Activities no Router call reaches are built directly with no intent, so the manifest
        // comparison still covers them.
        for (Class<? extends Activity> unopened : Arrays.asList(WXPayEntryActivity.class, com.dradetro.app.wxapi.WXEntryActivity.class, CollectionActivity.class)) {
            open(Robolectric.buildActivity(unopened).setup().get());
        }

        Set<String> manifest = new TreeSet<>();
        // Every activity declared in the app's manifest, read through the package manager with
        // GET_ACTIVITIES.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            manifest.add(info.name);
        }
        // Fails both when a manifest activity was never built and when a built one is missing from
        // the manifest.
        assertEquals(manifest, opened);
        assertTrue(opened.contains(ReturnReasonActivity.class.getName()));
    }

    private <T> Activity open(java.util.function.Consumer<T> opener, T extra) throws Exception {
        opener.accept(extra);
        return openNext();
    }

    /** Builds the activity the last Router call started, with that intent, and lets its loads land. */
    private Activity openNext() throws Exception {
        // Takes the oldest started intent not taken yet, so each starting call must be matched by
        // exactly one take.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(Robolectric.buildActivity(page, intent).setup().get());
    }

    /**
     * Settles before recording, so an activity whose loads throw fails the test before it counts
     * as opened.
     */
    private <A extends Activity> A open(A activity) {
        settle();
        opened.add(activity.getClass().getName());
        return activity;
    }

    /**
     * Ten 30 ms steps of the looper clock, 300 ms in all, so delayed posts and chained callbacks
     * within that window run.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
    }
}
