/* Stand-in for AMap's location SDK (a device; its jar carries only Android-ABI native code): called members only. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
