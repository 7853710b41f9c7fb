/*
 * Read-only result; a status of 0 or below means the user may not buy yet.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 秒杀排队结果: status above 0 means the user may now buy.
 */
public class FlashSaleCheckBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
