/*
 * Holds one order's details as plain strings, including ids, state texts, amounts, images, people
 * and addresses, with a getter and setter for each. Nothing is validated or converted, and no
 * field has an initial value, so every getter returns null until its setter runs. Setters
 * overwrite the stored reference, so null or empty values are kept as given.
 */
package com.obnoria.communityservice.entity;

public class IndentEntity {
    private String id;
    private String type;
    private String number;
    private String showName;
    private String showImgs;
    private String createTime;
    /**
     * Amounts are stored as text, so any sum or comparison needs the caller to parse them first,
     * and a blank or malformed value fails only at that point.
     */
    private String sumMoney;
    /**
     * flowState, showState and stateTxt are stored independently; setting one never updates the
     * others.
     */
    private String flowState;
    private String showState;
    private String stateTxt;
    /**
     * One string for all buttons; this class neither splits nor checks it.
     */
    private String buttons;
    private String serverHeadImg;
    private String serverNickname;
    /**
     * Kept as raw text; nothing here parses it, so its contents are only as valid as what was set.
     */
    private String stuffJson;
    private String userPhone;
    private String orderType;
    private String shopAddress;
    private String userAddress;
    /**
     * Stored as text like sumMoney, with the same need to parse before any arithmetic.
     */
    private String earnings;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowImgs() {
        return showImgs;
    }

    public void setShowImgs(String showImgs) {
        this.showImgs = showImgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getFlowState() {
        return flowState;
    }

    public void setFlowState(String flowState) {
        this.flowState = flowState;
    }

    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public void setStateTxt(String stateTxt) {
        this.stateTxt = stateTxt;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public String getServerHeadImg() {
        return serverHeadImg;
    }

    public void setServerHeadImg(String serverHeadImg) {
        this.serverHeadImg = serverHeadImg;
    }

    public String getServerNickname() {
        return serverNickname;
    }

    public void setServerNickname(String serverNickname) {
        this.serverNickname = serverNickname;
    }

    public String getStuffJson() {
        return stuffJson;
    }

    public void setStuffJson(String stuffJson) {
        this.stuffJson = stuffJson;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }
}
