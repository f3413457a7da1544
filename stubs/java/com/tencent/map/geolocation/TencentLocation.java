// Stand-in for the Tencent location SDK (its native library loads only on devices): one fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    /** The city of the fix, or null when it could not be told. */
    String getCity();
}
