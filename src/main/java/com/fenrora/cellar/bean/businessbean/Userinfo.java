/*
 * User profile with contact details, avatar, lucky numbers, referrer and withdrawal bank account.
 * Nickname, phone and the five bank fields have setters, so a screen can change them in place;
 * everything else is read-only as received.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 用户信息
 */
public class Userinfo {
    private String nickname;
    private String phone;
    private String avatar_url;
    /**
     * luck_number and its alias are both text, and nothing here ties one to the other.
     */
    private String luck_number;
    private String luck_number_alias;
    /**
     * Says whether the referrer in parent may be changed; parent itself has no setter, so it
     * changes only when a fresh profile is read.
     */
    private boolean can_edit_parent;
    private ParentEntity parent;
    /**
     * The bank fields are plain strings with no format checks, so the account number and city hold
     * exactly what a caller sets.
     */
    private String bank_account_name;
    private String bank_name;
    private String bank_branch_name;
    private String bank_account_no;
    private String bank_city;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBank_account_name(String bank_account_name) {
        this.bank_account_name = bank_account_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_branch_name(String bank_branch_name) {
        this.bank_branch_name = bank_branch_name;
    }

    public void setBank_account_no(String bank_account_no) {
        this.bank_account_no = bank_account_no;
    }

    public void setBank_city(String bank_city) {
        this.bank_city = bank_city;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getLuck_number() {
        return luck_number;
    }

    public String getLuck_number_alias() {
        return luck_number_alias;
    }

    public boolean isCan_edit_parent() {
        return can_edit_parent;
    }

    public ParentEntity getParent() {
        return parent;
    }

    public String getBank_account_name() {
        return bank_account_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_branch_name() {
        return bank_branch_name;
    }

    public String getBank_account_no() {
        return bank_account_no;
    }

    public String getBank_city() {
        return bank_city;
    }

    /**
     * 推荐人
     */
    public static class ParentEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
