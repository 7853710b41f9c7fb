/*
 * Exercises the product list screen opened by keyword or category id. It covers the first page of
 * ten, load-more on reaching the end, a failed load-more that is retried, pull-to-refresh back to
 * page one, the toggle between waterfall and plain list, opening a product and searching again
 * from the title box. open builds the screen from the two extras. shown counts the plain list's
 * adapter, which the tests read as the number of loaded products whichever layout shows.
 * scrollToEnd plays the user reaching the end of the plain list.
 */
package com.fenrora.cellar.catalog;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.GoodsListActivity;
import com.fenrora.cellar.view.MColListView;
import com.fenrora.cellar.view.NormalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the product list by keyword or category, paged, refreshed, in two layouts. */
public class GoodsListTest extends AppTestCase {

    private static GoodsListActivity open(String categoryId, String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra(GoodsListActivity.EXTRA_CATE_ID, categoryId)
                .putExtra(GoodsListActivity.EXTRA_KEYWORD, keyword);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    /**
     * Reads the plain list's adapter even while the waterfall is the visible layout.
     */
    private static int shown(GoodsListActivity screen) {
        return ((NormalListView) screen.findViewById(R.id.listview)).getAdapter().getCount();
    }

    /** The user scrolls the plain list to its end and lets go. */
    private static void scrollToEnd(NormalListView list) throws ReflectiveOperationException {
        // Selecting the last row and laying out brings the list's end on screen before the scroll
        // listener is told the scroll stopped.
        list.setSelection(list.getCount() - 1);
        Screens.layout();
        // AbsListView keeps its scroll listener in the private field mOnScrollListener. Reading it
        // by reflection lets the test report SCROLL_STATE_IDLE directly, as when a real scroll
        // settles.
        Field scroll = AbsListView.class.getDeclaredField("mOnScrollListener");
        scroll.setAccessible(true);
        ((AbsListView.OnScrollListener) scroll.get(list)).onScrollStateChanged(list,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aFailedLoadMoreIsToldAndTheNextLoadMoreBringsThatPage() throws Exception {
        GoodsListActivity screen = open("", "IPA");
        waitUntil(() -> shown(screen) == 10);
        // Switches to the plain list, the layout scrollToEnd drives.
        screen.findViewById(R.id.right_btn).performClick();
        // With the server stopped the load-more fails and a toast tells the user. The scroll after
        // the restart must still bring the eleventh product, so the failed page was not counted as
        // loaded.
        server.stop();
        scrollToEnd(screen.findViewById(R.id.listview));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        startShopServer();
        scrollToEnd(screen.findViewById(R.id.listview));
        waitUntil(() -> shown(screen) == 11);
    }

    @Test
    public void aCategoryShowsItsProducts() {
        GoodsListActivity category = open("21", "");
        waitUntil(() -> shown(category) == 1);
        assertTrue(Screens.texts(category.findViewById(R.id.waterfall)).contains("单一麦芽威士忌 12年\n¥458.00"));
    }

    @Test
    public void loadMoreAddsThePageAfterRefreshStartsAgainAndTheLayoutToggles() throws Exception {
        GoodsListActivity screen = open("", "IPA");
        MColListView waterfall = screen.findViewById(R.id.waterfall);
        NormalListView list = screen.findViewById(R.id.listview);
        waitUntil(() -> shown(screen) == 10);

        screen.findViewById(R.id.right_btn).performClick();
        assertEquals(View.GONE, waterfall.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        scrollToEnd(list);
        // Page one holds ten products, so an eleventh can only come from page two.
        waitUntil(() -> shown(screen) == 11);
        // Position 10 is the eleventh row; selecting it puts it on screen for the text check.
        list.setSelection(10);
        assertTrue(Screens.texts(list).contains("精酿啤酒 IPA-11"));

        screen.findViewById(R.id.right_btn).performClick();
        assertEquals(View.VISIBLE, waterfall.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Pulling the waterfall down from its top reloads page 1 alone.
        Screens.pull(waterfall);
        waitUntil(() -> shown(screen) == 10);
        // After the pull only page one, ten products, remains, and the eleventh is gone.
        assertFalse(Screens.texts(waterfall).contains("IPA-11"));
    }

    @Test
    public void aProductOpensItsDetailAndASearchInTheBoxStartsAgain() {
        GoodsListActivity screen = open("", "IPA");
        waitUntil(() -> shown(screen) == 10);
        Screens.tap(screen.findViewById(R.id.waterfall), "精酿啤酒 IPA-02");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.fenrora.cellar.activity.GoodsDetailActivity", next.getComponent().getClassName());
        // The detail screen gets the product's psn as a string extra.
        assertEquals("6", next.getStringExtra("psn"));

        EditText box = screen.findViewById(R.id.title_bar_search_et);
        box.setText("威士忌");
        // The search action on this screen's own box reloads this screen in place, so its count
        // drops to the single match.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shown(screen) == 1);
        assertTrue(Screens.texts(screen.findViewById(R.id.waterfall)).contains("单一麦芽威士忌 12年"));
    }
}
