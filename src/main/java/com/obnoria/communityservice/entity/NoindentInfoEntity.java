package com.obnoria.communityservice.entity;

/**
 * Details of a non-standard order (findNonIndentInfo). Every field is a String except stepIndex.
 * lat/lon locate the customer's address, as decimal degrees in text, latitude first.
 */
public class NoindentInfoEntity {
    /**
     * "single" or "team".
     */
    private String orderType;
    private String shopName;
    private String linkName;
    private String userPhone;
    private String userAddress;
    private String lat;
    private String lon;
    private String tag;
    private String content;
    private String voiceUrl;
    /**
     * Text of the voice note.
     */
    private String recorderContent;
    /**
     * Comma-separated image URLs.
     */
    private String showImgs;
    private String qrCode;
    private String sumMoney;
    private String earnings;
    private String stateTxt;
    private String flowState;
    /**
     * Comma-separated "key:label" pairs, for example "performScheme:执行方案".
     */
    private String buttons;
    /**
     * Comma-separated step labels, for example "接单,服务,方案,完成".
     */
    private String steps;
    /**
     * 0-based index into steps of the current step.
     */
    private int stepIndex;
    /**
     * JSON array text of the extra costs, [{"name":"..","money":".."}]. May be empty.
     */
    private String stuffJson;

    public String getOrderType() {
        return orderType;
    }

    public String getShopName() {
        return shopName;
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

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getRecorderContent() {
        return recorderContent;
    }

    public String getShowImgs() {
        return showImgs;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public String getEarnings() {
        return earnings;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public String getFlowState() {
        return flowState;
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

    public String getStuffJson() {
        return stuffJson;
    }
}
