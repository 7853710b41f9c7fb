/*
 * Load-more handler for the MyPopListFragment list.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.view.NormalListView;

/**
 * At the end of the list the next page is loaded, while there is one.
 */
class PopLoadMoreListener implements NormalListView.LoadingListener {
    final MyPopActivity.MyPopListFragment fragment;

    PopLoadMoreListener(MyPopActivity.MyPopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // For example, pageNum 2 with pageCount 3 calls loadMore, while pageNum 3 with pageCount 3
        // does not.
        if (fragment.pageNum < fragment.pageCount) {
            fragment.loadMore();
        }
    }
}
