// Stand-in for the Tencent location SDK (its native library loads only on devices): answers from
// the platform's last known location (GPS, then network) and its Geocoder.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

public class TencentLocationManager {
    /** No provider knows a location. */
    public static final int ERROR_NO_LOCATION = 404;
    /** The app may not read the location. */
    public static final int ERROR_PERMISSION_DENIED = 2;

    private static TencentLocationManager sInstance;

    private final Context mContext;
    private Handler mHandler;

    private TencentLocationManager(Context context) {
        mContext = context;
    }

    /** One manager per application context (a new application gets a fresh manager). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new TencentLocationManager(app);
        }
        return sInstance;
    }

    /**
     * Looks the location up when the answer runs on looper (the main looper when null) and
     * answers the listener once. Returns 0 when the request is accepted, 1 without a listener.
     */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener,
                                          Looper looper) {
        if (listener == null) {
            return 1;
        }
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        mHandler.postAtTime(() -> answer(listener), listener, SystemClock.uptimeMillis());
        return 0;
    }

    /** Cancels the answers not yet delivered to this listener. */
    public void removeUpdates(TencentLocationListener listener) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(listener);
        }
    }

    @SuppressWarnings("deprecation")
    private void answer(TencentLocationListener listener) {
        Location fix;
        try {
            fix = lastKnownLocation();
        } catch (SecurityException e) {
            listener.onLocationChanged(new Fix(0, 0, null), ERROR_PERMISSION_DENIED, "permission denied");
            return;
        }
        if (fix == null) {
            listener.onLocationChanged(new Fix(0, 0, null), ERROR_NO_LOCATION, "no location");
            return;
        }
        String city = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                }
            } catch (IOException | IllegalArgumentException e) {
                // no city: the fix is still answered
            }
        }
        listener.onLocationChanged(new Fix(fix.getLatitude(), fix.getLongitude(), city), 0, "OK");
    }

    private Location lastKnownLocation() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return fix;
    }

    private static class Fix implements TencentLocation {
        private final double mLatitude;
        private final double mLongitude;
        private final String mCity;

        Fix(double latitude, double longitude, String city) {
            mLatitude = latitude;
            mLongitude = longitude;
            mCity = city;
        }

        @Override
        public double getLatitude() {
            return mLatitude;
        }

        @Override
        public double getLongitude() {
            return mLongitude;
        }

        @Override
        public String getCity() {
            return mCity;
        }
    }
}
