/* Stand-in for AMap's 3D map SDK (a renderer whose jar carries only Android-ABI native code): called members only, nothing is drawn. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
