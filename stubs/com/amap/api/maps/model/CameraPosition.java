/* Stand-in for AMap's 3D map SDK (a renderer whose jar carries only Android-ABI native code): called members only, nothing is drawn. */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
