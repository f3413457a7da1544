/*
 * Location result callback. Only onLocationCallback must be implemented, because onStatusUpdate
 * defaults to doing nothing.
 */
package cn.gallevel.bbfowner.application;

import com.tencent.map.geolocation.TencentLocation;

/**
 * 定位结果回调
 */
public interface LocationCallback {
    void onLocationCallback(TencentLocation location, String lat, String lng, String reason);

    default void onStatusUpdate(String name, int status, String desc) {
    }
}
