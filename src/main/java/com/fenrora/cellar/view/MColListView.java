/*
 * Watches touches before the multi-column list handles them: a down at the top records its y, and
 * the matching up decides whether to refresh.
 */
package com.fenrora.cellar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenrora.cellar.util.DensityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.huewu.pla.lib.MultiColumnListView;

/**
 * 瀑布流列表：在顶部下拉超过60dp时回调刷新（传入的refreshView为null），onRefreshComplete后可再次刷新
 */
public class MColListView extends MultiColumnListView {
    private PullToRefreshBase.OnRefreshListener<MultiColumnListView> refreshListener;
    private boolean refreshing;
    /**
     * -1 marks that the last down was not at the top, so no release can start a refresh.
     */
    private float downY = -1;

    public MColListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<MultiColumnListView> listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Scrolls so that the row at position starts offset pixels below the top. */
    public void scrollToPosition(int position, int offset) {
        setSelectionFromTop(position, offset);
    }

    // Every touch passes here, also those whose down a clickable cell takes.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // At the top means the first row is showing and not scrolled above the top padding; an
            // empty list counts as at the top.
            boolean atTop = getFirstVisiblePosition() == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
            downY = atTop ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && refreshListener != null
                && !refreshing && ev.getY() - downY > DensityUtils.dipToPx(60)) {
            refreshing = true;
            refreshListener.onRefresh(null);
        }
        // The event always goes on to the list, so scrolling and clicks behave as usual.
        return super.dispatchTouchEvent(ev);
    }
}
