package com.obnoria.communityservice.entity;

/**
 * One withdrawal. flowState: "0" pending, "1" approved, "2" rejected (verdict then says why).
 * terrace is the bank or 支付宝, account the card or account number.
 */
public class WithdrawlInfoEntity {

    private String number;
    private String flowState;
    private String verdict;
    private String money;
    private String terrace;
    private String account;
    private String linkman;
    private String phone;

    public String getNumber() {
        return number;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getVerdict() {
        return verdict;
    }

    public String getMoney() {
        return money;
    }

    public String getTerrace() {
        return terrace;
    }

    public String getAccount() {
        return account;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }
}
