/*
 * Read-only summary: id, title, image and a price kept as text, while ProductBean holds the full
 * detail.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * A product as lists and widgets show it.
 */
public class ProductMaigcBean {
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
