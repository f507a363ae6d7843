// Stand-in for Tencent's location SDK TencentLocation (the served 7.2.8 cannot run on the JVM); written from this app's calls.
package com.tencent.map.geolocation;

/**
 * One location fix, in degrees.
 */
public interface TencentLocation {
    double getLatitude();

    double getLongitude();
}
