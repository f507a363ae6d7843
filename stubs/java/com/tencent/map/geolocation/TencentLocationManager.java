// Stand-in for Tencent's location SDK TencentLocationManager (the served 7.2.8 cannot run on the JVM); written from this app's calls.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands location requests on to the platform's {@link LocationManager}: GPS when the request
 * allows it, plus the network provider when it is enabled. Each fix reaches the listener with
 * error 0; a request that cannot start reaches it as a null location with a non-zero error.
 */
public class TencentLocationManager {
    private static final int ERROR_OK = 0;
    private static final int ERROR_NO_PROVIDER = 1;
    private static final int ERROR_NO_PERMISSION = 2;

    private static TencentLocationManager instance;

    private final Context appContext;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> active = new HashMap<>();

    private TencentLocationManager(Context context) {
        appContext = context.getApplicationContext();
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * One manager per application (a host that starts a new application gets a new one).
     */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /**
     * Fixes every {@code request} interval on {@code looper} until {@link #removeUpdates}.
     * Returns 0, or the error also handed to the listener.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return start(request, listener, looper, false);
    }

    /**
     * One new fix on {@code looper}; {@code request} may be null for the default settings.
     * Returns 0, or the error also handed to the listener.
     */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return start(request, listener, looper, true);
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener platformListener = active.remove(listener);
        if (platformListener != null) {
            locationManager.removeUpdates(platformListener);
        }
    }

    private int start(TencentLocationRequest request, final TencentLocationListener listener, Looper looper,
                      final boolean single) {
        if (request == null) {
            request = TencentLocationRequest.create();
        }
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        removeUpdates(listener);

        List<String> providers = new ArrayList<>();
        if (locationManager != null) {
            if (request.isAllowGPS() && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (providers.isEmpty()) {
            return fail(listener, looper, ERROR_NO_PROVIDER, "no location provider");
        }

        LocationListener platformListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (single) {
                    removeUpdates(listener);
                }
                listener.onLocationChanged(new Fix(location), ERROR_OK, "OK");
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, 1, "enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, 0, "disabled");
            }
        };
        long interval = single ? 0 : request.getInterval();
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, interval, 0f, platformListener, looper);
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(platformListener);
            return fail(listener, looper, ERROR_NO_PERMISSION, "location permission denied");
        }
        active.put(listener, platformListener);
        return ERROR_OK;
    }

    private int fail(final TencentLocationListener listener, Looper looper, final int error, final String reason) {
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(null, error, reason);
            }
        });
        return error;
    }

    private static class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;

        Fix(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }
    }
}
