package com.fenrora.cellar.bean.businessbean;

/**
 * 钱袋子 (bees) plan of one page or product: status 1 while its reward can still be had, and the
 * amount that reading it adds to the bee wallet.
 */
public class BeesBean {
    private int status;
    private String amount;

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }
}
