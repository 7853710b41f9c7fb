/*
 * Covers app start and search. The launcher intent opens the main tab screen on its home tab with
 * the store's widgets, and the tabs switch by hiding one fragment and showing the other. Back
 * twice within two seconds finishes and exits, and the update check offers a dialog only for a
 * newer version. A search from the home or category tab opens the keyword's product list. start
 * and tab are shared with the other catalogue tests, and the hook run before and after each test
 * clears the update agent's test version.
 */
package com.fenrora.cellar.catalog;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.GoodsListActivity;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.base.BaseApp;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the app starts on its home tab with the store's widgets, tabs switch, back twice exits,
 * updates are checked. Job 2: a search on the home or the category tab lists the keyword's products.
 */
public class StartTest extends AppTestCase {

    /** Starts the app as the launcher does. */
    static MainTabActivity start() {
        // Uses the intent a launcher would send, with its action and categories, while the
        // activity built is MainTabActivity itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();
    }

    /**
     * Returns null until that tab's fragment has first been added, which is why callers wait for
     * it to be non-null.
     */
    static Fragment tab(MainTabActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Runs both before and after each test, so a version set by one test never reaches another.
     */
    @Before
    @After
    public void noNewVersion() {
        UmengUpdateAgent.setNewVersionForTest(null);
    }

    @Test
    public void homeShowsTheStoresWidgetsAndTheTabsSwitch() {
        // The application Robolectric built must be the app's own BaseApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        MainTabActivity main = start();
        View home = tab(main, "HomeFragment").getView();
        waitUntil(() -> Screens.texts(home).contains("热卖"));
        String texts = Screens.texts(home);
        assertTrue(texts, texts.contains("新酒上架") && texts.contains("赤霞珠干红 2015  ¥128.00")
                && texts.contains("单一麦芽威士忌 12年  ¥458.00"));

        main.findViewById(R.id.tab_btn_cat).performClick();
        waitUntil(() -> tab(main, "CatFragment") != null && Screens.texts(tab(main, "CatFragment").getView()).contains("红葡萄酒"));
        // Switching hides the previous tab's fragment rather than removing it, so it is still
        // found by its tag.
        assertTrue(tab(main, "HomeFragment").isHidden());

        main.findViewById(R.id.tab_btn_home).performClick();
        waitUntil(() -> !tab(main, "HomeFragment").isHidden());
        assertTrue(tab(main, "CatFragment").isHidden());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainTabActivity main = start();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press finishes the screen and exits the process; the exit is stopped here so
        // that the test JVM lives on, and its status is kept.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message, so the catch can check that the process exits
                // with 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second press never tried to exit.
            fail("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception cut the press short at the exit, so the screen must have been finished
        // before exit was called.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theUpdateCheckRunsAtStartAndOffersNothingWithoutANewVersion() {
        start();
        // Gives the check run at start a chance to show a dialog; without a new version none may
        // appear.
        Screens.layout();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        UpdateResponse version = new UpdateResponse();
        version.version = "2.0";
        version.updateLog = "新功能";
        UmengUpdateAgent.setNewVersionForTest(version);
        // A second start with version 2.0 set must offer it, and the message begins with that
        // version.
        start();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("最新版本:2.0"));
    }

    private static void search(MainTabActivity main, View tab, String keyword, String found) {
        EditText box = tab.findViewById(R.id.title_bar_search_et);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search does not filter on the tab itself; it starts the list screen with the keyword
        // as an extra.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(keyword, next.getStringExtra(GoodsListActivity.EXTRA_KEYWORD));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        // The count comes from the plain list's adapter and the text from the waterfall, and
        // exactly one product must match the keyword.
        waitUntil(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        assertTrue(Screens.texts(list.findViewById(R.id.waterfall)).contains(found));
    }

    @Test
    public void aSearchOnTheHomeOrTheCategoryTabListsTheKeywordsProducts() {
        MainTabActivity main = start();
        search(main, tab(main, "HomeFragment").getView(), "霞多丽", "霞多丽干白 2018");
        main.findViewById(R.id.tab_btn_cat).performClick();
        waitUntil(() -> tab(main, "CatFragment") != null);
        search(main, tab(main, "CatFragment").getView(), "威士忌", "单一麦芽威士忌 12年");
    }
}
