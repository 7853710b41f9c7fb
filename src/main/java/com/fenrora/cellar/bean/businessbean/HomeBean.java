/*
 * Read-only snapshot of the user center, which AppEnter.homeBean caches; bee_wallet_amount is a
 * String, so it needs parsing before any arithmetic.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 个人中心: the user, the gold and channel cards (null when the user has none) and the bee wallet.
 */
public class HomeBean {
    private Userinfo user;
    private UcTagBean gold;
    private UcTagBean channel;
    private String bee_wallet_amount;

    public Userinfo getUser() {
        return user;
    }

    public UcTagBean getGold() {
        return gold;
    }

    public UcTagBean getChannel() {
        return channel;
    }

    public String getBee_wallet_amount() {
        return bee_wallet_amount;
    }
}
