/* Stand-in for AMap's 3D map SDK (a renderer whose jar carries only Android-ABI native code): called members only, nothing is drawn. */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.TranslateAnimation;

/** Placed by pixels, the marker stays at that point of the view while the map moves under it. */
public class Marker {
    private final AMap map;
    private Point pixels;
    private float zIndex;

    public Marker(AMap map) {
        this.map = map;
    }

    public LatLng getPosition() {
        return pixels == null ? null : map.getProjection().fromScreenLocation(pixels);
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(TranslateAnimation animation) {
    }

    public boolean startAnimation() {
        return true;
    }
}
