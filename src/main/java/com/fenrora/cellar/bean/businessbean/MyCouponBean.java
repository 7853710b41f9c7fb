/*
 * Read-only wrapper; which status it holds is decided by the request, not by any field here.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * 我的优惠劵 of one status.
 */
public class MyCouponBean {
    private List<MyCouponItemBean> coupons;

    public List<MyCouponItemBean> getCoupons() {
        return coupons;
    }
}
