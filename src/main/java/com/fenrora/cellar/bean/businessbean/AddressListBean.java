/*
 * Read-only: with no setters, screens only read both fields, and nothing here checks that
 * defaultAddress is among addresses.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * 地址列表: every address of the user and the one marked default (null when none is).
 */
public class AddressListBean {
    private List<AddressItemBean> addresses;
    private AddressItemBean defaultAddress;

    public List<AddressItemBean> getAddresses() {
        return addresses;
    }

    public AddressItemBean getDefaultAddress() {
        return defaultAddress;
    }
}
