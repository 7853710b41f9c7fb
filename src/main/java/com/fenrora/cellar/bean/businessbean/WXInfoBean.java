/*
 * Weixin profile from sign-in, filled field by field through setters and kept in
 * AppEnter.wxInfoBean. Every value, sex included, is a String, so the setters accept whatever text
 * they get; setLanguage accepts its value and keeps nothing.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 微信用户信息
 */
public class WXInfoBean {
    /**
     * openid and unionid are kept as separate strings, and which one a caller uses to identify the
     * user is not decided here.
     */
    private String openid;
    private String unionid;
    private String nickname;
    /**
     * headimgurl is stored as given; nothing here checks it.
     */
    private String headimgurl;
    private String sex;
    private String province;
    private String city;
    private String country;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /** Nothing reads the language, so it is not kept. */
    public void setLanguage(String language) {
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
