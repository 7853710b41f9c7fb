package com.fenrora.cellar.bean.businessbean;

/**
 * 人气: one fan; subscribe tells whether the user follows back.
 */
public class MyPopBean {
    private int id;
    private String nickname;
    private String avatar_url;
    private boolean subscribe;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public boolean isSubscribe() {
        return subscribe;
    }
}
