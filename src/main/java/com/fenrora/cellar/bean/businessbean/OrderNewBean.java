/*
 * Settlement quote for the chosen cart lines. It holds the total, whether an extra field is
 * required, the wallet and bee balances with whether each may pay, the lines grouped by provider,
 * and the usable coupons. The settlement and coupon screens pass the whole object through Intents,
 * so every nested type is Serializable. The two setters, setCoupons and setDisplay_fee, let
 * screens change parts of the copy they received.
 */
package com.fenrora.cellar.bean.businessbean;

import java.io.Serializable;
import java.util.List;

/**
 * 结算: what ordering the chosen cart lines would cost. Serializable: the settlement screen gets it
 * through an Intent extra, the coupon screen its coupons.
 */
public class OrderNewBean implements Serializable {
    /**
     * amount is a double while the balances are strings, so comparing the total with a balance
     * needs the balance parsed first.
     */
    private double amount;
    private String field_require_name;
    private boolean field_require_enable;
    private String wallet_wallet_amount;
    /**
     * The *_pay_enable flags come from the server; this bean does not check them against the
     * balances.
     */
    private boolean wallet_pay_enable;
    private String bee_wallet_amount;
    private boolean bee_pay_enable;
    private List<ProvidersEntity> providers;
    private CouponsEntity coupons;

    /**
     * Replaces the whole coupon set. An Intent extra hands over a serialized copy, so this change
     * does not reach another screen's copy unless the object is sent back.
     */
    public void setCoupons(CouponsEntity coupons) {
        this.coupons = coupons;
    }

    public double getAmount() {
        return amount;
    }

    public String getField_require_name() {
        return field_require_name;
    }

    public boolean isField_require_enable() {
        return field_require_enable;
    }

    public String getWallet_wallet_amount() {
        return wallet_wallet_amount;
    }

    public boolean isWallet_pay_enable() {
        return wallet_pay_enable;
    }

    public String getBee_wallet_amount() {
        return bee_wallet_amount;
    }

    public boolean isBee_pay_enable() {
        return bee_pay_enable;
    }

    public List<ProvidersEntity> getProviders() {
        return providers;
    }

    public CouponsEntity getCoupons() {
        return coupons;
    }

    /**
     * The lines one provider ships, and its shipping fee.
     */
    public static class ProvidersEntity implements Serializable {
        /**
         * The fee belongs to the provider, not to a line: all of its cart_items share the one fee.
         */
        private String fee;
        private String display_fee;
        private List<CartItemsEntity> cart_items;

        public String getFee() {
            return fee;
        }

        public String getDisplay_fee() {
            return display_fee;
        }

        public List<CartItemsEntity> getCart_items() {
            return cart_items;
        }

        public static class CartItemsEntity implements Serializable {
            private int id;
            private String title;
            private String price;
            private int quantity;
            private String display_fee;

            /**
             * The only setter on a line, so display_fee is the one line field a screen may fill or
             * change after parsing.
             */
            public void setDisplay_fee(String display_fee) {
                this.display_fee = display_fee;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getDisplay_fee() {
                return display_fee;
            }
        }
    }

    /**
     * The coupons this order can use.
     */
    public static class CouponsEntity implements Serializable {
        private List<CouponsItem> coupons;

        public List<CouponsItem> getCoupons() {
            return coupons;
        }

        /**
         * select is kept on the device: the coupon screen ticks it.
         */
        public static class CouponsItem implements Serializable {
            private int id;
            private String title;
            private double value;
            private boolean select;

            /**
             * Ticking is local, and nothing here unticks the other items, so several can be
             * selected at once.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public double getValue() {
                return value;
            }

            public boolean isSelect() {
                return select;
            }
        }
    }
}
