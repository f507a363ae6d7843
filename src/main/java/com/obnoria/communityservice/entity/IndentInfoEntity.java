package com.obnoria.communityservice.entity;

import java.util.List;

/**
 * Details of a goods or service order (findNormIndentInfo). Every field is a String except
 * stepIndex and goodsList. shopLat/shopLon locate the shop and lat/lon the customer's address,
 * both as decimal degrees in text, latitude first.
 */
public class IndentInfoEntity {
    private String shopName;
    private String shopAddress;
    private String shopLat;
    private String shopLon;
    private String linkName;
    private String userPhone;
    private String userAddress;
    private String lat;
    private String lon;
    private String stateTxt;
    private String earnings;
    /**
     * Comma-separated "key:label" pairs, for example "accept:立即接单,refuse:拒接订单".
     */
    private String buttons;
    /**
     * Comma-separated step labels, for example "接单,服务,完成".
     */
    private String steps;
    /**
     * 0-based index into steps of the current step.
     */
    private int stepIndex;
    private List<GoodsBean> goodsList;

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopLat() {
        return shopLat;
    }

    public String getShopLon() {
        return shopLon;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public String getEarnings() {
        return earnings;
    }

    public String getButtons() {
        return buttons;
    }

    public String getSteps() {
        return steps;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * One goods or service line of the order. num and price are text as the server sends them.
     */
    public static class GoodsBean {
        private String name;
        private String sku;
        private String num;
        private String price;

        public String getName() {
            return name;
        }

        public String getSku() {
            return sku;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
