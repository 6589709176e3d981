/* Stand-in for AMap's location SDK (a device; its jar carries only Android-ABI native code): called members only. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/** startLocation posts the device's last known location (GPS, else network), or an error when it has none. */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, whereas the real client applies it, for example locating once or
     * in high-accuracy mode.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Gives a single fix taken from the device's last known location, not from AMap's own
     * positioning.
     */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(locate());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return last != null ? new AMapLocation(last, 0, "success")
                    : new AMapLocation(new Location("lbs"), 4, "no location on this device");
        } catch (SecurityException e) {
            return new AMapLocation(new Location("lbs"), 12, "location permission missing");
        }
    }
}
