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
}
