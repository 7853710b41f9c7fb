/*
 * Holds one tag page's statistics for a year and month, together with the orders behind them as a
 * list of OrdersEntity rows. The type is a plain container of setters and getters, with no checks
 * and no derived values. Field names keep the snake_case keys of the sample in the class comment.
 * Amounts stay as text, so no rounding happens until a caller parses them.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * 标签页详情
 *
 */
public class UcTagBean {


    /**
     * alias : access
     * month : 3
     * fee : 1233.128
     * popularity : 1
     * sales_amount : 1165.248
     * fee_alias : 520.000
     * fee_confirm : 0.000
     * orders_count : 3
     * fee_unconfirm : 745.128
     * year : 2015
     * orders : [{"order_id":"3136683","order_amount":"260.000","sub_fee":"0.0000","fee":"260.000","has_sub":false,"image":"http://img.shop.example/20150401/201504010037164981.jpg","order_state":"0.000","is_refunded":false},{"order_id":"3136684","order_amount":"260.000","sub_fee":"0.0000","fee":"260.000","has_sub":false,"image":"http://img.shop.example/20150401/201504010037164981.jpg","order_state":"0.000","is_refunded":false},{"order_id":"3136685","order_amount":"260.000","sub_fee":"0.0000","fee":"260.000","has_sub":false,"image":"http://img.shop.example/20150401/201504010037164981.jpg","order_state":"0.000","is_refunded":false}]
     */

    private String alias;
    /**
     * Month and year are separate primitive ints, so a bean whose values were never set reads 0
     * for both rather than null.
     */
    private int month;
    /**
     * Amounts are decimal text such as "1233.128". Any sum or comparison needs a parse first, and
     * an unset amount is null.
     */
    private String fee;
    private int popularity;
    private String sales_amount;
    private String fee_alias;
    private String fee_confirm;
    /**
     * The count is stored apart from the orders list. The sample has 3 in both, but nothing here
     * keeps them equal.
     */
    private int orders_count;
    private String fee_unconfirm;
    private int year;
    /**
     * order_id : 3136683
     * order_amount : 260.000
     * sub_fee : 0.0000
     * fee : 260.000
     * has_sub : false
     * image : http://img.shop.example/20150401/201504010037164981.jpg
     * order_state : 0.000
     * is_refunded : false
     */

    private List<OrdersEntity> orders;

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFee_alias(String fee_alias) {
        this.fee_alias = fee_alias;
    }

    public void setFee_confirm(String fee_confirm) {
        this.fee_confirm = fee_confirm;
    }

    public void setFee_unconfirm(String fee_unconfirm) {
        this.fee_unconfirm = fee_unconfirm;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOrders_count(int orders_count) {
        this.orders_count = orders_count;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public void setSales_amount(String sales_amount) {
        this.sales_amount = sales_amount;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Keeps the given list itself, not a copy, so later edits to that list show through getOrders.
     */
    public void setOrders(List<OrdersEntity> orders) {
        this.orders = orders;
    }

    public String getAlias() {
        return alias;
    }

    public String getFee() {
        return fee;
    }

    public String getFee_alias() {
        return fee_alias;
    }

    public String getFee_confirm() {
        return fee_confirm;
    }

    public String getFee_unconfirm() {
        return fee_unconfirm;
    }

    public int getMonth() {
        return month;
    }

    public int getOrders_count() {
        return orders_count;
    }

    public int getPopularity() {
        return popularity;
    }

    public String getSales_amount() {
        return sales_amount;
    }

    public int getYear() {
        return year;
    }

    /**
     * Returns null when setOrders was never called.
     */
    public List<OrdersEntity> getOrders() {
        return orders;
    }

    /**
     * One order row. The class is static, so rows can be built without an enclosing UcTagBean.
     */
    public static class OrdersEntity {
        private String order_id;
        private String order_amount;
        /**
         * The sample gives sub_fee four decimals and the other amounts three, so compare these
         * values as numbers, not as strings.
         */
        private String sub_fee;
        private String fee;
        /**
         * Both flags default to false when never set.
         */
        private boolean has_sub;
        private String image;
        /**
         * The order state is also held as decimal text, "0.000" in the sample, rather than as a
         * number.
         */
        private String order_state;
        private boolean is_refunded;

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setHas_sub(boolean has_sub) {
            this.has_sub = has_sub;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_refunded(boolean is_refunded) {
            this.is_refunded = is_refunded;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public void setSub_fee(String sub_fee) {
            this.sub_fee = sub_fee;
        }

        public String getFee() {
            return fee;
        }

        /**
         * Boolean getters put "is" before the field name, which gives isHas_sub and isIs_refunded.
         */
        public boolean isHas_sub() {
            return has_sub;
        }

        public String getImage() {
            return image;
        }

        public boolean isIs_refunded() {
            return is_refunded;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getSub_fee() {
            return sub_fee;
        }
    }
}
