/*
 * Read-only list entry holding just the fan's nickname.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 人气: one fan, shown by nickname.
 */
public class MyPopBean {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
