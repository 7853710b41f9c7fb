/*
 * Checks the magic page screen opened by page id: it shows that page's widgets and products and
 * the reward status image, a pull reloads the page as the server then has it, and a widget's
 * product opens its detail. open puts the id under PAGE_ID_KEY. Between the load and the pull, the
 * first test claims the page's reward through CellarApi, so the reloaded page must hide the reward
 * status.
 */
package com.fenrora.cellar.catalog;

import android.content.Intent;
import android.view.View;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.MagicShowActivity;
import com.fenrora.cellar.bean.businessbean.BeesBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.view.PullRefreshBaseListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a magic page shows its widgets; pull to refresh loads it again. */
public class MagicPageTest extends AppTestCase {

    private MagicShowActivity open(String pageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagicShowActivity.class)
                .putExtra(MagicShowActivity.PAGE_ID_KEY, pageId);
        return Robolectric.buildActivity(MagicShowActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePagesWidgetsAndPullReloadsThem() {
        signIn();
        MagicShowActivity screen = open("wine");
        View root = screen.findViewById(android.R.id.content);
        View rewardStatus = screen.findViewById(R.id.adStatusIV);
        // The texts are read only once both the widget text and the reward status image are on
        // screen.
        waitUntil(() -> Screens.texts(root).contains("红白葡萄酒") && rewardStatus.getVisibility() == View.VISIBLE);
        String texts = Screens.texts(root);
        // The whisky text must be absent, since the page shows only its own widgets' products.
        assertTrue(texts, texts.contains("葡萄酒专场") && texts.contains("赤霞珠干红 2015  ¥128.00")
                && texts.contains("霞多丽干白 2018  ¥98.00") && !texts.contains("威士忌"));

        // The page's reward is taken meanwhile; the pull shows the page as the server has it now.
        final boolean[] read = new boolean[1];
        // Claims the reward outside the screen; only onSuccess is overridden, so a failed claim
        // never sets the flag.
        CellarApi.claimBeesReward("wine", false, new ApiCallback<BeesBean>() {
            @Override
            public void onSuccess(BeesBean data) {
                read[0] = true;
            }
        });
        waitUntil(() -> read[0]);
        PullRefreshBaseListView list = screen.findViewById(R.id.listView);
        // Lays the list out before the pull so the touch events reach a list that has rows and a
        // top.
        Screens.layout();
        Screens.pull(list);
        assertTrue(list.isRefreshing());
        // The wait ends only when the refresh is over and the reward status has been hidden by the
        // reloaded page.
        waitUntil(() -> !list.isRefreshing() && rewardStatus.getVisibility() == View.GONE);
        assertTrue(Screens.texts(root).contains("红白葡萄酒"));
    }

    @Test
    public void aWidgetsProductOpensItsDetail() {
        MagicShowActivity screen = open("wine");
        View root = screen.findViewById(android.R.id.content);
        waitUntil(() -> Screens.texts(root).contains("霞多丽干白"));
        Screens.tap(root, "霞多丽干白");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.fenrora.cellar.activity.GoodsDetailActivity", next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("psn"));
    }
}
