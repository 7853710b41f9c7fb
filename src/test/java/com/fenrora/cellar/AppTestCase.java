/*
 * Base class for Robolectric tests that run the app against a local ShopServer. Before each test
 * it starts a server, points ApiEndpoints at that server's port and clears AppEnter.token, so no
 * test inherits a signed-in state. After each test it stops the server. waitUntil is the way a
 * test waits for asynchronous API callbacks. openTab and signIn are built on it to reach a tab's
 * screen or to hold a token.
 */
package com.fenrora.cellar;

import android.os.Looper;

import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the job tests: a fresh stub shop server for each test, the app pointed at it
 * the way the cellar.host setting does, and a wait that runs the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ShopServer server;

    @Before
    public void startShopServer() {
        // The port comes back from server.port() and the host URL is built from it, so tests never
        // depend on a fixed port.
        server = ShopServer.start(0);
        ApiEndpoints.setHost("http://127.0.0.1:" + server.port());
        // Clears any token left by an earlier test. Tests that need to be signed in call signIn
        // themselves.
        AppEnter.token = null;
    }

    @After
    public void stopShopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // Deadline 10000 ms from now. The assert fails only when the condition is still false
        // after that time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Runs the tasks queued on the main looper, where API callbacks and UI updates are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Real sleep, which gives work off the main thread, such as the HTTP exchange,
                // time to finish.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever was posted in the same pass that made the condition true.
        // When the condition holds at once, this is the only looper pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen on a tab, once the view of that tab's screen is there. */
    protected static MainTabActivity openTab(int tab, int viewId) {
        // Builds MainTabActivity, clicks the tab button, then waits for that tab's screen to add
        // viewId.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(tab).performClick();
        waitUntil(() -> main.findViewById(viewId) != null);
        return main;
    }

    /** Binds the seed user's WeChat profile and keeps the token, for jobs that start signed in. */
    protected void signIn() {
        signIn("wx-openid-1");
    }

    protected void signIn(String openid) {
        // One-element array so the anonymous callback can write the token that the lambda below
        // reads.
        final String[] token = new String[1];
        // Only onSuccess is handled. If binding fails, token[0] stays null and waitUntil fails
        // after 10 s.
        CellarApi.bindWechatUser(openid, "", "", "", "", "", "", "", "", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                token[0] = data;
            }
        });
        waitUntil(() -> token[0] != null);
        // Stores the token in both places, ConfigManager and AppEnter.token, so later code that
        // reads either one sees a signed-in user.
        ConfigManager.putString("token", token[0]);
        AppEnter.token = token[0];
    }
}
