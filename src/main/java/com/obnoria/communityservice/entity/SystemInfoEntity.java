package com.obnoria.communityservice.entity;

/**
 * One system setting looked up by its code; codeValue holds the text (an agreement's HTML or a
 * phone number).
 */
public class SystemInfoEntity {

    private String codeValue;

    public String getCodeValue() {
        return codeValue;
    }
}
