package com.obnoria.communityservice.entity;

/**
 * An EventBus message that carries only its type. Types in use: 1001 (authentication submitted,
 * EventAction.R_ZZ_RZ), 1002 (certificates changed, EventAction.R_ZZ_LOG), 1003 (orders changed,
 * EventAction.R_ORD_LIST).
 */
public class EventBusMsgBean {

    private int type;

    public EventBusMsgBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
