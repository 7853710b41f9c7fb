/*
 * Read-only holder of a single status int, which is 0 unless set.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 钱袋子 (bees) plan of one page or product: status 1 while its reward can still be had.
 */
public class BeesBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
