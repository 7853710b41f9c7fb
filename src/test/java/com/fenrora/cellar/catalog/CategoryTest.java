/*
 * Walks the category tree on the category tab. The tree loads its top categories, each expanded on
 * its children. A leaf row opens the product list for that category's id with an empty keyword,
 * and a parent row opens the sub-category screen, whose own leaves open the list the same way.
 * assertOpensList holds the shape every such list intent must have.
 */
package com.fenrora.cellar.catalog;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.CatChildActivity;
import com.fenrora.cellar.activity.GoodsListActivity;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.bean.businessbean.ProductCatBean;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the category tree; a leaf opens its product list, a category with children its sub-categories. */
public class CategoryTest extends AppTestCase {

    /**
     * A category list carries the category id and an empty-string keyword, an extra that is
     * present but empty, so the list works by category alone.
     */
    private static void assertOpensList(Intent next, String categoryId) {
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(categoryId, next.getStringExtra(GoodsListActivity.EXTRA_CATE_ID));
        assertEquals("", next.getStringExtra(GoodsListActivity.EXTRA_KEYWORD));
    }

    @Test
    public void theTreeLoadsALeafOpensItsListAParentItsSubCategories() {
        MainTabActivity main = StartTest.start();
        main.findViewById(R.id.tab_btn_cat).performClick();
        waitUntil(() -> StartTest.tab(main, "CatFragment") != null
                && Screens.texts(StartTest.tab(main, "CatFragment").getView()).contains("威士忌"));
        View tab = StartTest.tab(main, "CatFragment").getView();
        ExpandableListView tree = ((PullToRefreshExpandableListView) tab.findViewById(R.id.listView)).getRefreshableView();
        // startsWith leaves room for rows after the whisky row, and the order shows each parent
        // directly followed by its children.
        assertTrue(Screens.texts(tree).startsWith("葡萄酒\n红葡萄酒\n白葡萄酒\n烈酒\n威士忌\n"));
        // Three categories, each open on its children: seven rows.
        assertEquals(7, tree.getCount());

        Screens.tap(tab, "白葡萄酒");
        // 白葡萄酒 is a leaf, so tapping it opens the list for its id, 12.
        assertOpensList(shadowOf(main).getNextStartedActivity(), "12");

        View spirits = Screens.find(tree, "烈酒");
        // A parent row is clicked through the tree's item click at its adapter position, not
        // through a listener on the row view.
        tree.performItemClick(spirits, tree.getPositionForView(spirits), 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CatChildActivity.class.getName(), next.getComponent().getClassName());
        // The whole category item travels as a serializable extra, and its name must match the row
        // that was clicked.
        assertEquals("烈酒", ((ProductCatBean.ProductCatItem) next.getSerializableExtra(CatChildActivity.EXTRA_CAT_ITEM)).getName());

        // The child screen is built from the intent the tree started, so it gets the same category
        // item.
        CatChildActivity child = Robolectric.buildActivity(CatChildActivity.class, next).setup().get();
        // The child screen lists the parent itself first, then its one child.
        assertEquals("烈酒\n威士忌\n", Screens.texts(child.findViewById(R.id.listView)));
        Screens.tap(child.findViewById(R.id.listView), "威士忌");
        assertOpensList(shadowOf(child).getNextStartedActivity(), "21");
    }
}
