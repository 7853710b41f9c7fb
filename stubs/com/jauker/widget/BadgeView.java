// Stand-in for the BadgeView library's BadgeView: a red count badge. setTargetView wraps the target in
// a FrameLayout (same place and layout params) with the badge at its top-right; setBadgeCount shows
// the count; with setHideOnNull(true) a count of 0 hides it. Written for this project from its callers.
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    private boolean hideOnNull;
    private int count;

    public BadgeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setTargetView(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        FrameLayout frame;
        // Only a frame left by an earlier call is reused. The library puts the badge straight into
        // a target's FrameLayout parent, which this stub wraps in a new frame instead.
        if (parent instanceof BadgeFrame) {
            frame = (BadgeFrame) parent;
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            frame = new BadgeFrame(getContext());
            group.addView(frame, index, params);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            return;
        }
        frame.addView(this);
    }

    /** Shows the count. */
    public void setBadgeCount(int count) {
        this.count = count;
        setText(String.valueOf(count));
        applyHideOnNull();
    }

    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        applyHideOnNull();
    }

    private void applyHideOnNull() {
        if (hideOnNull) {
            setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** The frame a target is wrapped in, so a second setTargetView reuses it. */
    private static class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }
}
