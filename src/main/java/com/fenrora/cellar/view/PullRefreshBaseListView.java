/*
 * Adds load-more to the pull-to-refresh list by hooking the library's last-item-visible callback,
 * optionally deferring the call through a Handler.
 */
package com.fenrora.cellar.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新列表，另可在最后一行出现时加载更多
 */
public class PullRefreshBaseListView extends PullToRefreshListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Optional; read each time the last item shows, so it can be set before or after the listener.
     */
    private Handler handler;

    public PullRefreshBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The handler load-more is posted to; without one it runs at once. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Runs the listener when the last item comes into view (replaces any last-item listener). */
    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        // The view has a single last-item listener slot, so setting another one elsewhere removes
        // load-more.
        setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (handler == null) {
                    listener.onLoadMore();
                } else {
                    // Posting runs the load later on the handler's thread, after the current
                    // scroll callback returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadMore();
                        }
                    });
                }
            }
        });
    }
}
