package com.obnoria.communityservice.entity;

import java.io.Serializable;

/**
 * One class for both help lists: a help type fills id and name, an article fills issue and
 * answer (the answer is HTML shown by WebActivity).
 */
public class HelpTypeEntity implements Serializable {

    private String id;
    private String name;
    private String issue;
    private String answer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIssue() {
        return issue;
    }

    public String getAnswer() {
        return answer;
    }
}
