package com.obnoria.communityservice.entity;

/**
 * One plot in the user's service range.
 */
public class RangeEntity {

    private String id;
    private String name;
    private String address;
    /**
     * Metres as numeric text; it is parsed with Float.parseFloat.
     */
    private String distance;

    public String getId() {
        return id;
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
