package com.obnoria.communityservice.entity;

/**
 * One service-range application. flowState: "0" pending, "1" approved, "2" rejected (verdict
 * then says why).
 */
public class RangeAreaEntity {

    private String name;
    private String address;
    /**
     * Metres as numeric text; it is parsed with Float.parseFloat.
     */
    private String distance;
    private String flowState;
    private String verdict;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getVerdict() {
        return verdict;
    }
}
