/*
 * Read-only page of products with no page count, so the caller decides when to stop asking.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * One page of a product search or category.
 */
public class ProductListBean {
    private List<ProductMaigcBean> products;

    public List<ProductMaigcBean> getProducts() {
        return products;
    }
}
