/*
 * Routes scroll events through one internal listener that forwards them to the caller's listener
 * and starts load-more when scrolling stops at the end.
 */
package com.fenrora.cellar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部时加载更多的ListView：停在最后一行时回调LoadingListener，onLoadComplete后才会再次回调
 */
public class NormalListView extends ListView {

    public interface LoadingListener {
        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private OnScrollListener scrollListener;
    private boolean loading;

    public NormalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super because the overridden setter below only stores the caller's
        // listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                // Fires only when scrolling comes to rest with the last position visible; getCount
                // includes headers and footers, so with 20 positions, last visible 19 triggers it.
                if (scrollState == SCROLL_STATE_IDLE && loadingListener != null && !loading
                        && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                    // loading stays true until onLoadComplete, so without that call no further
                    // load starts.
                    loading = true;
                    loadingListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /** The caller's listener gets every scroll event; load-more keeps working beside it. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Not registered with the list: the internal listener calls it.
        scrollListener = listener;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void onLoadComplete() {
        loading = false;
    }
}
