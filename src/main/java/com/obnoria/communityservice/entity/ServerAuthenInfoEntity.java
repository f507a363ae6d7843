/*
 * A read-only record of one authentication application: only getters exist, so whatever fills it
 * must write the private fields directly, as a reflective JSON reader does, and any field left
 * unset stays null.
 */
package com.obnoria.communityservice.entity;

/**
 * The user's authentication application. flowState: "0" or "3" pending, "1" approved,
 * "2" rejected (verdict then says why). Image fields hold URLs.
 */
public class ServerAuthenInfoEntity {

    private String id;
    private String flowState;
    private String verdict;
    private String headImg;
    private String nickname;
    private String permit;
    private String cardZ;
    private String cardF;
    private String plotName;
    private String plotId;
    private String type;

    public String getId() {
        return id;
    }

    /**
     * The state arrives as text, so compare it with equals; a pending check must accept both "0"
     * and "3".
     */
    public String getFlowState() {
        return flowState;
    }

    public String getVerdict() {
        return verdict;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPermit() {
        return permit;
    }

    public String getCardZ() {
        return cardZ;
    }

    public String getCardF() {
        return cardF;
    }

    public String getPlotName() {
        return plotName;
    }

    public String getPlotId() {
        return plotId;
    }

    public String getType() {
        return type;
    }
}
