/*
 * Is itself the list, so getItems returns this same object, not a copy, and getProductCount counts
 * lines, not units.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.ArrayList;
import java.util.List;

/**
 * The list the carts and favourites paths answer (a JSON array): the product detail screen counts
 * the cart's lines, the favourites screen shows the items.
 */
public class CartBean extends ArrayList<CollectionBean> {

    public int getProductCount() {
        return size();
    }

    public List<CollectionBean> getItems() {
        return this;
    }
}
