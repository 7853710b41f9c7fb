/*
 * Read-only detail of one order in three parts: the order header, the WeChat Pay fields and the
 * order lines. Only the lines are Serializable, because a single line goes alone to the return
 * screen. The bean as a whole does not implement Serializable, so it cannot be put in an Intent
 * that way.
 */
package com.fenrora.cellar.bean.businessbean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {
    private OrderInfoEntity order_info;
    /**
     * Same type as in OrderSettlementBean and OrderlistBean, so any change to PayInfoEntity
     * affects all three responses.
     */
    private OrderSettlementBean.PayInfoEntity pay_info;
    private List<ItemInfoEntity> item_info;

    public OrderInfoEntity getOrder_info() {
        return order_info;
    }

    public OrderSettlementBean.PayInfoEntity getPay_info() {
        return pay_info;
    }

    public List<ItemInfoEntity> getItem_info() {
        return item_info;
    }

    /**
     * payment_order_id is the order's number; address is one line of text.
     */
    public static class OrderInfoEntity {
        /**
         * All four are strings. amount needs parsing before arithmetic, and the order id is not a
         * number type here, unlike AppEnter.paymentOrderId, which is a long.
         */
        private String payment_order_id;
        private String state;
        private String amount;
        private String address;

        public String getPayment_order_id() {
            return payment_order_id;
        }

        public String getState() {
            return state;
        }

        public String getAmount() {
            return amount;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * One order line. Serializable: the return screen gets it through an Intent extra.
     * The returned_* fields hold the return the user filed for it, if any.
     */
    public static class ItemInfoEntity implements Serializable {
        private int line_id;
        private String title;
        private String image;
        private String price;
        /**
         * quantity is an int while price is text, so a line total needs price parsed first, e.g.
         * 12.50 × 2 gives 25.00.
         */
        private int quantity;
        private String state;
        /**
         * Serializable copies every field, so a line sent to the return screen carries any return
         * data it already has.
         */
        private String returned_code;
        private String returned_company;
        private String express_company;
        private String returned_cause;
        private String returned_cause_text;
        private String returned_remarks;
        private String returned_photo;

        public int getLine_id() {
            return line_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getState() {
            return state;
        }

        public String getReturned_code() {
            return returned_code;
        }

        public String getReturned_company() {
            return returned_company;
        }

        public String getExpress_company() {
            return express_company;
        }

        public String getReturned_cause() {
            return returned_cause;
        }

        public String getReturned_cause_text() {
            return returned_cause_text;
        }

        public String getReturned_remarks() {
            return returned_remarks;
        }

        public String getReturned_photo() {
            return returned_photo;
        }
    }
}
