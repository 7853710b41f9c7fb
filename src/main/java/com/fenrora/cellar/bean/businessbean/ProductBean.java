/*
 * Read-only product detail: base price and image, description, provider, the specs a buyer picks
 * from, and seckill data. Each spec carries its own price and stock next to the top-level price.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * 商品详情
 */
public class ProductBean {
    private int id;
    private String title;
    /**
     * Text, not a number, like every price in these beans.
     */
    private String price;
    private String image;
    private String description;
    private int provider_id;
    private List<SpecsEntity> specs;
    /**
     * Seckill.flag, not just the presence of this object, marks a seckill product.
     */
    private Seckill seckill;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public int getProvider_id() {
        return provider_id;
    }

    public List<SpecsEntity> getSpecs() {
        return specs;
    }

    public Seckill getSeckill() {
        return seckill;
    }

    /**
     * One spec the user can pick; stock is how many are left.
     */
    public static class SpecsEntity {
        private String key;
        private String name;
        private int stock_id;
        private String price;
        /**
         * An int count of what is left, e.g. 0 for a spec with none left.
         */
        private int stock;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getStock_id() {
            return stock_id;
        }

        public String getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }
    }
}
