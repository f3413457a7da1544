// Stand-in for the Tencent location SDK (its native library loads only on devices): the listener.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error is 0 and reason "OK" for a fix; otherwise the location carries no fix. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
