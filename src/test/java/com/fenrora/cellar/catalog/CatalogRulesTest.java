/*
 * Covers two catalogue rules. A back press more than two seconds after the first only warns again
 * and does not exit. The home banner, pull-to-refresh and left title button each behave as the
 * user expects. Both tests start the app as a launcher would through StartTest.start and read
 * fragments by tag through StartTest.tab.
 */
package com.fenrora.cellar.catalog;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.view.PullRefreshBaseListView;
import com.fenrora.cellar.view.magic.MagicPageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the catalogue jobs rest on that their own tests don't take. */
public class CatalogRulesTest extends AppTestCase {

    @Test
    public void aSecondBackAfterTwoSecondsOnlyWarnsAgain() throws InterruptedException {
        MainTabActivity main = StartTest.start();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Cleared so the assertion below can only see a toast raised by the second press.
        ShadowToast.reset();
        // Real time passes just beyond two seconds, so the second press falls outside the window
        // in which backTwiceWithinTwoSecondsExits expects an exit.
        Thread.sleep(2100);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theHomeBannerOpensItsLinkTheLeftButtonTheCategoriesAndAPullReloads() {
        MainTabActivity main = StartTest.start();
        View home = StartTest.tab(main, "HomeFragment").getView();
        waitUntil(() -> Screens.texts(home).contains("新酒上架"));
        // The banner is the parent of the view that shows the title; clicking its second child
        // must open product detail with psn 1.
        MagicPageView banner = (MagicPageView) Screens.find(home, "新酒上架").getParent();
        banner.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.fenrora.cellar.activity.GoodsDetailActivity", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("psn"));

        PullRefreshBaseListView list = home.findViewById(R.id.listView);
        Screens.pull(list);
        // The pull must start a refresh at once; the wait then covers its end, after which the
        // home texts are read again.
        assertTrue(list.isRefreshing());
        waitUntil(() -> !list.isRefreshing());
        assertTrue(Screens.texts(home).contains("热卖"));

        home.findViewById(R.id.left_btn).performClick();
        waitUntil(() -> StartTest.tab(main, "CatFragment") != null);
        // The left button switches to the category tab, which hides the home fragment instead of
        // removing it.
        assertTrue(StartTest.tab(main, "HomeFragment").isHidden());
    }
}
