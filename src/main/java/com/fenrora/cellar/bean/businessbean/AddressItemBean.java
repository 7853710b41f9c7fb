/*
 * One delivery address with its contact, region parts and default mark. It serves both as data
 * read from the server and as a form a screen fills through setters. Being Serializable, every
 * field travels with the Intent extra, so any new field must be serializable too.
 */
package com.fenrora.cellar.bean.businessbean;

import java.io.Serializable;

/**
 * 收货地址。Serializable: the edit screen gets it through an Intent extra.
 */
public class AddressItemBean implements Serializable {
    private int id;
    private String user;
    private String phone;
    private String address;
    private String province;
    private String city;
    private String district;
    /**
     * True for the address the user chose as default; AddressListBean also names that one in a
     * field of its own.
     */
    private boolean default_flag;

    public void setId(int id) {
        this.id = id;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDefault_flag(boolean default_flag) {
        this.default_flag = default_flag;
    }

    public int getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isDefault_flag() {
        return default_flag;
    }
}
