/*
 * Category tree in which each item may hold children of the same type, to any depth. Every level
 * is Serializable, so a whole subtree travels with an item passed through an Intent.
 */
package com.fenrora.cellar.bean.businessbean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类. Serializable: a category is handed to the next screen through an Intent extra.
 */
public class ProductCatBean implements Serializable {
    private List<ProductCatItem> categories;

    public List<ProductCatItem> getCategories() {
        return categories;
    }

    public static class ProductCatItem implements Serializable {
        private int id;
        private String name;
        private List<ProductCatItem> children;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ProductCatItem> getChildren() {
            return children;
        }
    }
}
