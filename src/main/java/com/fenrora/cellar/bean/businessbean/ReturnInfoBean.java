/*
 * Read-only return instructions: contact, phone, address and terms as text, plus the cause and
 * express choice lists.
 */
package com.fenrora.cellar.bean.businessbean;

import java.util.List;

/**
 * 退货信息: where to send the goods, the terms, and the choices. cause entries are [text, value],
 * express entries [value, text].
 */
public class ReturnInfoBean {
    private String contact;
    private String phone;
    private String address;
    private String terms;
    /**
     * Each entry is a two-element list, but the order differs: a cause entry is text then value,
     * e.g. ["Damaged", "3"], while an express entry is value then text.
     */
    private List<List<String>> cause;
    private List<List<String>> express;

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getTerms() {
        return terms;
    }

    public List<List<String>> getCause() {
        return cause;
    }

    public List<List<String>> getExpress() {
        return express;
    }
}
