/*
 * Read-only summary row of an order. It carries the same PayInfoEntity as OrderDetailBean, so a
 * row holds the pay fields without the detail being loaded.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * One order in the order list; title and image are its first line's.
 */
public class OrderlistBean {
    private String payment_order_id;
    private String state;
    /**
     * amount is a string, to be shown or parsed as the caller needs.
     */
    private String amount;
    private String title;
    private String image;
    private OrderSettlementBean.PayInfoEntity pay_info;

    public String getPayment_order_id() {
        return payment_order_id;
    }

    public String getState() {
        return state;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public OrderSettlementBean.PayInfoEntity getPay_info() {
        return pay_info;
    }
}
