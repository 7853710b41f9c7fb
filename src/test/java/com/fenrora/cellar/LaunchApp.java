/*
 * Starts whatever activity the manifest names as launcher, waits until a list on its screen has
 * data rows, then prints the server URL, the activity's name and every visible non-empty text in
 * view-tree order. The launcher is found through the package manager rather than named, so it
 * follows the manifest. listRows and print both walk the view tree recursively from the window's
 * decor view.
 */
package com.fenrora.cellar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the app under Robolectric from its manifest's launcher against a stub shop server and
 * prints what the first screen shows (README: run with -Dtest=LaunchApp; not part of the suite).
 */
public class LaunchApp extends AppTestCase {

    @Test
    public void launch() throws Exception {
        // Asks the package manager for the launch intent of this app's own package, the intent a
        // launcher tap would send.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Turns the intent's component name into an Activity class so Robolectric can build it
        // with that same intent.
        Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, start).setup().get();
        View root = screen.getWindow().getDecorView();
        // The home tab fills its list from the stub server's store widgets; a frame lays the rows out.
        waitUntil(() -> listRows(root) > 0);
        // Advances the main looper's clock 100 ms so that the rows that just arrived get laid out
        // before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("Stub shop server: http://127.0.0.1:" + server.port() + "/api/v1/");
        System.out.println("First screen: " + launcher.getSimpleName());
        print(root);
    }

    /**
     * Counts data rows only: adapter count minus header and footer views. For example, 5 adapter
     * items with one header and one footer count 3. Below a ListView that has an adapter, nothing
     * more is searched; every other branch adds up its children's counts.
     */
    private static int listRows(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += listRows(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    private static void print(View view) {
        // Skips the whole subtree of any view that is not VISIBLE, so hidden text is never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints a TextView's text only when it is non-empty. A ViewGroup that is also a TextView
        // would still have its children walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
