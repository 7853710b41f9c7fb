/*
 * Read-only holder, filled from JSON by field name, for the welcome screen's image and the page it
 * opens.
 */
package com.fenrora.cellar.bean.logicbean;

/**
 * A welcome picture and the page it links to.
 */
public class WelcomeBean {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
