/*
 * Holds a page's title and its ordered widgets as read from JSON. It has getters only, so Gson
 * fills the fields by their names and the rest of the app only reads them.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * A magic (CMS) page: its widgets in order, each a banner (image and link) or products.
 */
public class WigetslistBean {
    private String title;
    private List<WidgetsEntity> widgets;

    public String getTitle() {
        return title;
    }

    public List<WidgetsEntity> getWidgets() {
        return widgets;
    }

    public static class WidgetsEntity {
        private String title;
        private String image;
        private String link;
        /**
         * Any key missing from the JSON leaves its field null, so a banner widget's products or a
         * product widget's image can be null.
         */
        private List<ProductMaigcBean> products;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public List<ProductMaigcBean> getProducts() {
            return products;
        }
    }
}
