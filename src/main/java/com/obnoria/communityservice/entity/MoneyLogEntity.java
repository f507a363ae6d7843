package com.obnoria.communityservice.entity;

/**
 * One fund-log row. source is the label the row is switched on (商品订单, 服务订单, 非标订单,
 * 提现申请, 提现失败), and fkId the id of the order or withdrawal behind it.
 */
public class MoneyLogEntity {

    private String id;
    private String number;
    private String source;
    private String createTime;
    private String fkId;
    /**
     * Signed amount: income is above 0, money paid out is 0 or below. Compared as a number.
     */
    private double money;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFkId() {
        return fkId;
    }

    public double getMoney() {
        return money;
    }
}
