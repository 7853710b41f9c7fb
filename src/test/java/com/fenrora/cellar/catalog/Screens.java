/*
 * Test helpers that read and act on a screen as a person would: they gather the visible texts in
 * tree order, find the first visible text view holding some text, tap its nearest clickable
 * ancestor and drag a list down. All reading goes through the private find, which walks the view
 * tree depth first and skips any view that is not visible, together with its subtree. It either
 * returns the first match or appends every non-empty text, one per line.
 */
package com.fenrora.cellar.catalog;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a person sees and does: the shown texts, a tap on what shows a text, a pull. */
final class Screens {

    /** Lets a frame lay out what the lists were given. */
    static void layout() {
        // Advances the main looper by 100 ms of its clock so posted layout and adapter work runs;
        // texts and tap call this first so they see current views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every shown text under the view, one a line. */
    static String texts(View view) {
        layout();
        StringBuilder out = new StringBuilder();
        find(view, null, out);
        return out.toString();
    }

    /** The first shown TextView under the view whose text holds text. */
    static View find(View view, String text) {
        return find(view, text, new StringBuilder());
    }

    /** Taps the nearest clickable view around the shown text. */
    static void tap(View root, String text) {
        layout();
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the text view to the first ancestor with a click listener, so a tap on a
        // title inside a row clicks the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger pulls the list down from near its top and lets go. */
    static void pull(View list) {
        // All events share one down time. The moves run y from 20 to 600 in steps of 10, 59 events
        // in all, so the finger drags 590 px down before lifting at 600.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 20; y <= 600; y += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    private static View find(View view, String text, StringBuilder shown) {
        // A hidden or gone view hides its whole subtree, so nothing under it is matched or listed.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String own = ((TextView) view).getText().toString();
            // A match returns before its own text is appended; with text null nothing matches, and
            // every text is collected.
            if (text != null && own.contains(text)) {
                return view;
            }
            shown.append(own).append('\n');
        }
        // The ViewGroup check sits in the loop condition, so a plain view simply has no children
        // to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
