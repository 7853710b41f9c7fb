/*
 * Read-only coupon. value and min_amount are doubles, e.g. 10 off an order of at least 99, while
 * expired_at stays a string.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * One coupon: worth value off an order of at least min_amount, usable until expired_at (yyyy-MM-dd).
 */
public class MyCouponItemBean {
    private String title;
    private double value;
    private double min_amount;
    private String expired_at;

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }

    public double getMin_amount() {
        return min_amount;
    }

    public String getExpired_at() {
        return expired_at;
    }
}
