package com.fenrora.cellar.shop;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.bean.businessbean.NormalResultBean;
import com.fenrora.cellar.e.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.DatabaseManager;
import com.fenrora.cellar.manager.WxPayManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the shop tests share: the app, the screens started, shown texts, cart set-up, app singletons. */
final class Shop {

    private Shop() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(app(), screen);
    }

    /** Waits for the next screen the app starts. */
    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        AppTestCase.waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets a frame lay out what the lists were given. */
    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every shown text under the view, one a line. */
    static String texts(View view) {
        layout();
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The shown row (a direct child of the list) holding the text. */
    static View row(ViewGroup list, String text) {
        layout();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + texts(list));
    }

    /** Puts a product's first spec in the signed-in user's cart, as the spec dialog does. */
    static void addToCart(String productId, int quantity) {
        boolean[] done = new boolean[1];
        CellarApi.addToCart(productId, "0", String.valueOf(quantity), "", "", "", "", "", new ApiCallback<NormalResultBean>() {
            @Override
            public void onSuccess(NormalResultBean data) {
                done[0] = true;
            }
        });
        AppTestCase.waitUntil(() -> done[0]);
    }

    /** The browse-history database of an earlier test's app is not this test's. */
    static void resetDatabase() throws ReflectiveOperationException {
        Field db = DatabaseManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** WxPayManager keeps the screen it was made on; a test makes it on its own paying screen. */
    static void resetWxPay() throws ReflectiveOperationException {
        Field pay = WxPayManager.class.getDeclaredField("instance");
        pay.setAccessible(true);
        pay.set(null, new WxPayManager());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
