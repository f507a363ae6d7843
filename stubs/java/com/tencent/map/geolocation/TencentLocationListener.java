// Stand-in for Tencent's location SDK TencentLocationListener (the served 7.2.8 cannot run on the JVM); written from this app's calls.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /**
     * A fix with {@code error} 0, or {@code location} null with a non-zero {@code error} and its
     * {@code reason}.
     */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /**
     * A provider ({@code name}, e.g. "gps") was switched on ({@code status} 1) or off (0).
     */
    void onStatusUpdate(String name, int status, String desc);
}
