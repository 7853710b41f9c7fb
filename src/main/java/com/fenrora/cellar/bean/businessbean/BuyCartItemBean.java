/*
 * One cart line as the server sends it, plus two values the cart screen changes locally: the
 * quantity through setQuantity and the tick through setSelected.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 购物车中的一项。selected is kept on the device only: the cart screen ticks and unticks it.
 */
public class BuyCartItemBean {
    private int id;
    private String title;
    /**
     * price is text, so totals need it parsed before any arithmetic.
     */
    private String price;
    private int quantity;
    private boolean selected;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public boolean isSelected() {
        return selected;
    }
}
