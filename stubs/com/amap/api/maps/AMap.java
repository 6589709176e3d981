/* Stand-in for AMap's 3D map SDK (a renderer whose jar carries only Android-ABI native code): called members only, nothing is drawn. */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/** The camera starts over Beijing at zoom 10; moveCamera moves it at once and reports the move. */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908823, 116.397470), 10f);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapLoadedListener onMapLoadedListener;

    /**
     * onMapLoaded is posted once, with nothing drawn; the real map calls it after it has rendered.
     */
    AMap(View view) {
        this.view = view;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onMapLoadedListener != null) {
                onMapLoadedListener.onMapLoaded();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                // Fixes passed to this listener are dropped, so no location dot appears as it
                // would on the real map.
                locationSource.activate(location -> { });
            } else {
                locationSource.deactivate();
            }
        }
    }

    /**
     * The type is ignored here, whereas the real map uses it to set how the location is displayed.
     */
    public void setMyLocationType(int type) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.cameraPosition;
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view.getWidth(), view.getHeight());
    }

    /**
     * The options are ignored and nothing is drawn, unlike the real map, which shows the marker as
     * the options describe.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker(this);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
