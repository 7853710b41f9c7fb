/*
 * Wraps its inflated children and overlays a back-to-top icon in the bottom-right corner; a click
 * is forwarded to whichever listener was set last.
 */
package com.fenrora.cellar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradetro.app.R;
import com.fenrora.cellar.util.DensityUtils;

/**
 * 包住列表的FrameLayout，右下角加一个回到顶部按钮：点击时回调OnGoTopListener
 */
public class GoTopFrameLayout extends FrameLayout {

    public interface OnGoTopListener {
        void onGoTop();
    }

    private final ImageView goTopButton;

    public GoTopFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button is built here but added only in onFinishInflate, which runs only when this
        // layout comes from XML.
        goTopButton = new ImageView(context);
        goTopButton.setImageResource(R.drawable.icon_gotop);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so it is drawn above the list.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        int margin = DensityUtils.dipToPx(16);
        params.setMargins(margin, margin, margin, margin);
        addView(goTopButton, params);
    }

    /**
     * Each call replaces the button's click handler; until the first call, taps do nothing. The
     * listener must be non-null, because the click calls it directly.
     */
    public void setOnGoTopListener(final OnGoTopListener listener) {
        goTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoTop();
            }
        });
    }
}
