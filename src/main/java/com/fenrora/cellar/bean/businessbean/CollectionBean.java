/*
 * Read-only item of the favourites list or a cart line. price is text, and id is the favourite's
 * or the cart line's depending on where the item was read.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 收藏的商品 (also read from a cart line, whose id is then the line's).
 */
public class CollectionBean {
    private int id;
    private String title;
    private String image;
    private String price;

    public int getId() {
        return id;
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
}
