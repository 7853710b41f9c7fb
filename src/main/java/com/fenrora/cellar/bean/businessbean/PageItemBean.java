/*
 * Generic page: items holds one page of T, and total_pages tells a caller how many pages exist.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageItemBean<T> {
    private List<T> items;
    private int total_pages;

    public List<T> getItems() {
        return items;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
