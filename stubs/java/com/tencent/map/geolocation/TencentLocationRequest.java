// Stand-in for the Tencent location SDK (its native library loads only on devices): the request
// type of requestSingleFreshLocation; the app passes null for the default settings.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
}
