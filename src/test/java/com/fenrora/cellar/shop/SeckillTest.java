/*
 * Checks the seckill button on product 4's detail screen and the queue screen that follows it,
 * with the stub server's seckill schedule set per test. status() reads the server's check after
 * each flow, and secondsShown() turns the countdown text into seconds so it can be compared while
 * the main looper's clock is advanced. The second test runs countdown, queue and settlement in
 * that order.
 */
package com.fenrora.cellar.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.GoodsDetailActivity;
import com.fenrora.cellar.activity.SeckillLoadingActivity;
import com.fenrora.cellar.activity.SettlementActivity;
import com.fenrora.cellar.bean.businessbean.FlashSaleCheckBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.manager.CellarApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: seckill, and the countdown text. */
public class SeckillTest extends AppTestCase {

    @Before
    public void signedIn() throws ReflectiveOperationException {
        // Resetting first keeps each test's database state separate.
        Shop.resetDatabase();
        signIn();
    }

    /** The server's seckill check of product 4: 1 open, 0 not yet, -1 bought or sold out. */
    private static int status() {
        FlashSaleCheckBean check = Shop.answer(FlashSaleCheckBean.class, cb -> CellarApi.loadSeckillInfo(4, cb));
        return check.getStatus();
    }

    /** The countdown text, "距离开始还有\nhh:mm:ss", in seconds. */
    private static int secondsShown(Button seckill) {
        String text = seckill.getText().toString();
        assertTrue(text, text.matches("距离开始还有\n\\d\\d:[0-5]\\d:[0-5]\\d"));
        // Skips the six-character prefix and the newline; for example 01:02:05 gives 3600 + 120 +
        // 5 = 3725.
        String[] hms = text.substring(7).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    @Test
    public void theOpenSeckillsButtonBuys() {
        GoodsDetailActivity screen = ProductDetailTest.open("4");
        Button seckill = screen.findViewById(R.id.seckillBtn);
        waitUntil(() -> seckill.getVisibility() == View.VISIBLE && seckill.isClickable());

        seckill.performClick();
        // The button must stop being clickable right after the tap.
        assertFalse("no second tap while the request runs", seckill.isClickable());
        waitUntil(() -> "恭喜您，抢购成功！\n如有疑问请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful buy the server reports -1.
        assertEquals(-1, status());
    }

    @Test
    public void theCountdownLeadsToTheQueueWhichJoinsOnceOpenAndGoesOnToTheOrder() {
        // The seckill of product 4 opens 3725 s from now.
        server.scheduleSeckill(4, 3725);
        Button seckill = ProductDetailTest.open("4").findViewById(R.id.seckillBtn);
        waitUntil(() -> seckill.getVisibility() == View.VISIBLE);
        assertFalse(seckill.isClickable());
        // About 1 h 2 min 5 s, less the seconds the screen took to open; one less each second.
        int left = secondsShown(seckill);
        assertTrue(left + " s", left > 3600 && left <= 3725);
        // Advancing the looper clock by 61 s runs the countdown ticks due in that span, so the
        // text drops by exactly 61.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(left - 61, secondsShown(seckill));

        // Advancing the remaining seconds brings the countdown to zero, which starts the queue
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left - 61));
        Intent queue = Shop.nextStarted();
        assertEquals(SeckillLoadingActivity.class.getName(), queue.getComponent().getClassName());
        assertEquals("4", queue.getStringExtra("product_id"));

        // Opened now, before the queue screen is built, so its first poll finds the seckill open.
        server.scheduleSeckill(4, 0);
        ActivityController<SeckillLoadingActivity> waiting = Robolectric.buildActivity(SeckillLoadingActivity.class, queue).setup();
        // Its Timer polls first after 1 s.
        Intent order = Shop.nextStarted();
        assertEquals(SettlementActivity.class.getName(), order.getComponent().getClassName());
        OrderNewBean bean = (OrderNewBean) order.getSerializableExtra("ordernew");
        assertEquals("秒杀：梅洛干红", bean.getProviders().get(0).getCart_items().get(0).getTitle());
        assertTrue(waiting.get().isFinishing());
        assertEquals(-1, status());
        waiting.destroy();
    }
}
