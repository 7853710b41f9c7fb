/*
 * Draws one centred text tab per page of a ViewPager's adapter, and a coloured bar under the tab
 * of the selected page. setViewPager builds the tabs, wires each tab's click to
 * pager.setCurrentItem, and listens for page changes. The listener stores the selected position in
 * current and invalidates, so onDraw reads current to place the bar. Call setShouldExpand before
 * setViewPager, because only setViewPager reads it when it creates the tabs' layout params.
 */
package com.fenrora.cellar.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.app.R;

/**
 * 标签条：ViewPager每页一个标题，点击切换页面，当前页的标题下画指示线
 */
public class PagerSlidingTabStrip extends LinearLayout {
    /**
     * Colour for the indicator bar, set once in the constructor from R.color.font_color_price.
     */
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private boolean shouldExpand;
    /**
     * Height of the bar in pixels, measured up from the strip's bottom edge.
     */
    private int indicatorHeight = 4;
    /**
     * Index of the child tab that gets the bar; it is kept equal to the pager's selected page.
     */
    private int current;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout does not call onDraw by default, so without this line the bar would never
        // be drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(getResources().getColor(R.color.font_color_price));
    }

    /** Whether the tabs share the width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Clears the old tabs so that a second call rebuilds the strip instead of adding a second
        // set.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The loop index is copied into a final local so that each click listener keeps its
            // own page number.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // When expanding, the width is 0 with weight 1, so every tab gets an equal share: four
            // tabs each take a quarter of the width.
            addView(tab, shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // This listener takes the pager's single page-change listener slot, so any listener set on
        // the pager before this call is replaced.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // Starts on the pager's current page, so the bar is right before any page change happens.
        current = pager.getCurrentItem();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when current has no tab, for example with an empty adapter, and
        // then no bar is drawn.
        View tab = getChildAt(current);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
