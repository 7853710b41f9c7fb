/*
 * Read-only answer to creating an order: its id as text and the WeChat Pay fields for it.
 * PayInfoEntity is shared with OrderDetailBean and OrderlistBean, so those responses carry the
 * same pay fields.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * The order just created and what WeChat Pay needs to pay it.
 */
public class OrderSettlementBean {
    private String payment_order_id;
    private PayInfoEntity pay_info;

    public String getPayment_order_id() {
        return payment_order_id;
    }

    public PayInfoEntity getPay_info() {
        return pay_info;
    }

    public static class PayInfoEntity {
        private String prepay_id;
        private String mch_id;
        private String api_key;

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getApi_key() {
            return api_key;
        }
    }
}
