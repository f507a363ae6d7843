/*
 * Carries two counts, a commission figure and a list of plot entries, each plot pairing an id with
 * a name. Plain getters and setters with no checks; numbers default to zero and the list to null
 * until set.
 */
package com.obnoria.communityservice.entity;

import java.util.List;

public class MsgCountEntity {

    private int applyShopNum;
    /**
     * Held as a float, so fractional amounts carry binary rounding; formatting or summing needs
     * care.
     */
    private float commission;
    private int credentialNum;
    /**
     * The getter returns this same list reference, so a caller that changes it changes this
     * object's list, and it is null until setScopePlot runs.
     */
    private List<ScopePlotBean> scopePlot;

    public int getApplyShopNum() {
        return applyShopNum;
    }

    public void setApplyShopNum(int applyShopNum) {
        this.applyShopNum = applyShopNum;
    }

    public float getCommission() {
        return commission;
    }

    public void setCommission(float commission) {
        this.commission = commission;
    }

    public int getCredentialNum() {
        return credentialNum;
    }

    public void setCredentialNum(int credentialNum) {
        this.credentialNum = credentialNum;
    }

    public List<ScopePlotBean> getScopePlot() {
        return scopePlot;
    }

    public void setScopePlot(List<ScopePlotBean> scopePlot) {
        this.scopePlot = scopePlot;
    }

    /**
     * Both fields are strings and null until set.
     */
    public static class ScopePlotBean {

        private String id;
        private String plotName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlotName() {
            return plotName;
        }

        public void setPlotName(String plotName) {
            this.plotName = plotName;
        }
    }
}
