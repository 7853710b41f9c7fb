/*
 * Screen-level steps for the order and wallet tests. They build an activity through its startup,
 * check which screen it started, read texts, and answer the latest alert dialog. They also reach a
 * pull-to-refresh list's rows and fire its refresh the way a released pull would. Private fields
 * are read and set by reflection, and a missing field fails the test as an AssertionError instead
 * of a checked exception.
 */
package com.fenrora.cellar.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the order and wallet job tests do on a screen. */
public final class Steps {

    private Steps() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity opened last, which must be the given one. */
    public static Intent started(Activity from, Class<?> screen) {
        // The intent is removed from the activity's queue, so two calls check two successive
        // starts. With nothing started, next is null and the following line throws
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Checks the question shown and answers it. */
    public static void answer(String question, boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message must match exactly, and yes presses the positive button, no the negative
        // one.
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    public static ListAdapter rows(PullToRefreshListView list) {
        // ListView wraps its adapter in HeaderViewListAdapter once header or footer views are
        // added. Unwrapping gives the app's own rows without them, and the cast fails on a list
        // that has neither.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** What the library does when a pull is let go: the list's refresh listener is called. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void pull(PullToRefreshListView list, boolean down) {
        // A single listener takes precedence whatever the direction. Otherwise the two-way
        // listener is called for the given direction, and with neither set, two is null and the
        // call throws NullPointerException.
        Object one = field(list, PullToRefreshBase.class, "mOnRefreshListener");
        PullToRefreshBase.OnRefreshListener2 two = (PullToRefreshBase.OnRefreshListener2) field(list, PullToRefreshBase.class, "mOnRefreshListener2");
        if (one != null) {
            ((PullToRefreshBase.OnRefreshListener) one).onRefresh(list);
        } else if (down) {
            two.onPullDownToRefresh(list);
        } else {
            two.onPullUpToRefresh(list);
        }
    }

    public static Object field(Object owner, Class<?> declaring, String name) {
        try {
            // getDeclaredField does not search superclasses, so the caller names the class that
            // declares the field, as pull does with PullToRefreshBase.
            Field field = declaring.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Resets an app static that outlives a test. */
    public static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // A null owner sets the static value.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
