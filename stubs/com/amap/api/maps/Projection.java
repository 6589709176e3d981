/* Stand-in for AMap's 3D map SDK (a renderer whose jar carries only Android-ABI native code): called members only, nothing is drawn. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Web-Mercator: the world is 256 * 2^zoom pixels wide, and the camera's target lies at the view's centre. */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] centre = world(camera.target);
        double[] point = world(latLng);
        return new Point((int) Math.round(point[0] - centre[0] + width / 2.0),
                (int) Math.round(point[1] - centre[1] + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] centre = world(camera.target);
        double x = (centre[0] + point.x - width / 2.0) / worldSize();
        double y = (centre[1] + point.y - height / 2.0) / worldSize();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private double[] world(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return new double[] {(latLng.longitude + 180) / 360 * worldSize(),
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize()};
    }
}
