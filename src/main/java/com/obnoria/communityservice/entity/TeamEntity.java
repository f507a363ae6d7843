package com.obnoria.communityservice.entity;

/**
 * A shop's request to link the user to its team. state: "0" awaiting consent, "1" linked,
 * "2" refused.
 */
public class TeamEntity {

    private String id;
    private String headImg;
    private String nickname;
    private String address;
    private String state;

    public String getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
