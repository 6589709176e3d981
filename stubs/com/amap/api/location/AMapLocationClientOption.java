/* Stand-in for AMap's location SDK (a device; its jar carries only Android-ABI native code): called members only. */
package com.amap.api.location;

/** The stand-in client always locates once, from the device's last known location. */
public class AMapLocationClientOption {
    public void setOnceLocation(boolean onceLocation) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
