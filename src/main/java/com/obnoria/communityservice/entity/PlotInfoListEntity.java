package com.obnoria.communityservice.entity;

/**
 * A residential plot near the user.
 */
public class PlotInfoListEntity {

    private String plotId;
    private String name;
    private String address;
    /**
     * Metres as numeric text, e.g. "850.5"; it is parsed with Float.parseFloat.
     */
    private String distance;

    public String getPlotId() {
        return plotId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }
}
