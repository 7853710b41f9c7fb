/*
 * Handles one page of a MyPopListFragment tab.
 */
package com.fenrora.cellar.activity;

import com.fenrora.cellar.bean.businessbean.MyPopBean;
import com.fenrora.cellar.bean.businessbean.PageItemBean;
import com.fenrora.cellar.http.ApiCallback;

/**
 * Appends the page to the tab's list; pageCount keeps the number of pages there are.
 */
class PopListCallback extends ApiCallback<PageItemBean<MyPopBean>> {
    final MyPopActivity.MyPopListFragment fragment;

    PopListCallback(MyPopActivity.MyPopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PageItemBean<MyPopBean> data) {
        // Every answer updates the total page count, and PopLoadMoreListener compares pageNum
        // against it; e.g. with 3 pages, loading stops once pageNum reaches 3.
        fragment.pageCount = data.getTotal_pages();
        fragment.adapter.addData(data.getItems());
        fragment.listView.onLoadComplete();
    }

    @Override
    public boolean onFailure(int code, String message) {
        // The loading indicator ends on failure too; no rows are added and pageCount keeps its
        // previous value.
        fragment.listView.onLoadComplete();
        return super.onFailure(code, message);
    }
}
