/*
 * Carries one browsed product between the app and its local database row: the four setters fill it
 * before it is saved, and only id and title are read back through getters.
 */
package com.fenrora.cellar.bean.dbbean;

/**
 * 浏览记录: a product the user has looked at, one table row per field (DbUtils names the table
 * and columns after the class and fields).
 */
public class GoodsDetailBean {
    private int id;
    private String title;
    private String image;
    private String price;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
