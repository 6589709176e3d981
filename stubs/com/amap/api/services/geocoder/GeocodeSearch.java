/* Stand-in for AMap's search SDK (it only calls AMap's web service at a fixed host): a small place service over a places file, called members only. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers with the nearest place within the query's radius. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        String[] nearest = null;
        int nearestDistance = 0;
        for (String[] place : Places.load()) {
            int distance = Places.distance(query.point, place);
            if (distance <= query.radius && (nearest == null || distance < nearestDistance)) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(nearest));
        Places.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
