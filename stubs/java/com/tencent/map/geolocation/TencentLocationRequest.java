// Stand-in for Tencent's location SDK TencentLocationRequest (the served 7.2.8 cannot run on the JVM); written from this app's calls.
package com.tencent.map.geolocation;

/**
 * Settings of a location request. The platform provider has no indoor positioning and no address
 * lookup, so indoor mode and request level are accepted and have no effect.
 */
public class TencentLocationRequest {
    private long interval = 10 * 1000;
    private boolean allowGPS = true;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Milliseconds between periodic fixes.
     */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setIndoorLocationMode(boolean indoorLocationMode) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }

    long getInterval() {
        return interval;
    }

    boolean isAllowGPS() {
        return allowGPS;
    }
}
