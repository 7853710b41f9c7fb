/*
 * Turns CellarApi's callback requests into values a test can assert on, catches screens the app
 * starts, and collects the texts a view tree shows. It also clears app singletons between tests.
 * Server answers, started screens and layout all arrive after the call that causes them, so each
 * helper polls with AppTestCase.waitUntil or idles the main looper before reading. Cart helpers
 * act for whichever user the test signed in.
 */
package com.fenrora.cellar.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;
import com.fenrora.cellar.bean.businessbean.NormalResultBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.DatabaseManager;
import com.fenrora.cellar.manager.WxPayManager;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** What the shop tests share: screens started, shown texts, the server's answers, app singletons. */
final class Shop {

    private Shop() {
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Waits for the next screen the app starts. */
    static Intent nextStarted() {
        // A one-element array lets the lambda store its result. getNextStartedActivity removes the
        // intent it returns, so each call yields the next screen in start order.
        Intent[] next = new Intent[1];
        AppTestCase.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Every shown text under the view, one a line, after a frame has laid it out. */
    static String texts(View view) {
        // Idling the main looper lets posted layout and adapter work run, so new rows exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The shown row (a direct child of the list) holding the text. */
    static View row(ViewGroup list, String text) {
        // Called for its idle side effect. Only rows the list has laid out as children are
        // searched, and rows off screen are not.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The data the server answers the request with, parsed as type. */
    @SuppressWarnings("unchecked")
    static <T> T answer(Type type, Consumer<ApiCallback<T>> request) {
        // out[1] marks that an answer came. A null answer still ends the wait, which a check on
        // out[0] alone could not tell.
        Object[] out = {null, false};
        // Only onSuccess is overridden. A failed request never sets the flag, so the wait ends
        // however waitUntil ends a condition that is never met.
        request.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                out[0] = data;
                out[1] = true;
            }
        }.setType(type));
        AppTestCase.waitUntil(() -> (Boolean) out[1]);
        return (T) out[0];
    }

    /** Puts a product's first spec in the signed-in user's cart, as the spec dialog does. */
    static void addToCart(String productId, int quantity) {
        Shop.<NormalResultBean>answer(NormalResultBean.class, cb -> CellarApi.addToCart(productId, "0", String.valueOf(quantity), "", "", "", "", "", cb));
    }

    /** The signed-in user's cart lines, as the cart screen gets them. */
    static List<BuyCartItemBean> cart() {
        // An anonymous TypeToken keeps the generic list type, which a plain Class object cannot
        // carry.
        return answer(new TypeToken<List<BuyCartItemBean>>() { }.getType(), cb -> CellarApi.loadCartItems(0, cb));
    }

    /** DatabaseManager and WxPayManager keep an earlier test's context; a test sets them up on its own. */
    static void resetDatabase() throws ReflectiveOperationException {
        // Clearing the field relies on DatabaseManager building a new instance when the field is
        // null.
        Field db = DatabaseManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }

    static void resetWxPay() throws ReflectiveOperationException {
        Field pay = WxPayManager.class.getDeclaredField("instance");
        pay.setAccessible(true);
        // Unlike the database, WxPayManager gets a fresh instance rather than null.
        pay.set(null, new WxPayManager());
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no blank lines. The walk is depth first, with a parent's own text before
        // its children's.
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
