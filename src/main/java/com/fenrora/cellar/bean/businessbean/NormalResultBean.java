/*
 * Read-only; state is a plain string, so any value the server sends passes through unchecked.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * A bare result: state is e.g. "paid" or "unpaid" for a payment check.
 */
public class NormalResultBean {
    private String state;

    public String getState() {
        return state;
    }
}
