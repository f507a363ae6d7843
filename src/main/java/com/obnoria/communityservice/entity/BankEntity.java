/*
 * Holds one bank name with a checked flag, for lists where an entry can be marked selected. The
 * no-argument constructor leaves the name null and the flag false.
 */
package com.obnoria.communityservice.entity;

public class BankEntity {
    private String bankName;
    private boolean isCheck;

    public BankEntity(){}
    public BankEntity(String bankName, boolean isCheck) {
        this.bankName = bankName;
        this.isCheck = isCheck;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
