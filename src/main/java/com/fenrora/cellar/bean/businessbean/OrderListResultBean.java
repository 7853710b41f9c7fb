/*
 * Read-only; unlike PageItemBean, it carries no page count.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * One page of the order list.
 */
public class OrderListResultBean {
    private List<OrderlistBean> orders;

    public List<OrderlistBean> getOrders() {
        return orders;
    }
}
