/*
 * Read-only wallet figures as doubles, e.g. balance 100.0, paying 30.0 and getting 20.0, with no
 * total or check that ties them together.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 钱包: the balance, what orders have taken from it and what withdrawals have.
 */
public class WalletDtlBean {
    private double wallet_wallet_amount;
    private double paying_amount;
    private double getting;

    public double getWallet_wallet_amount() {
        return wallet_wallet_amount;
    }

    public double getPaying_amount() {
        return paying_amount;
    }

    public double getGetting() {
        return getting;
    }
}
