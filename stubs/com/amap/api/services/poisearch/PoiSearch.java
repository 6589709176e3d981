/* Stand-in for AMap's search SDK (it only calls AMap's web service at a fixed host): a small place service over a places file, called members only. */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.amap.api.services.core.Places.*;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    /**
     * The context is ignored in this stub.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Places whose name holds the keyword (all when it is empty), of one of the query's types ("a|b"; any when empty),
     * in its city when cityLimit is set and a city is given, and inside the bound; one page of them.
     */
    public void searchPOIAsyn() {
        // Unlike AMap's asynchronous search, this stub reads the places file and filters it on the
        // calling thread; only the answer is posted to the main thread.
        List<PoiItem> found = new ArrayList<>();
        for (String[] place : Places.load()) {
            if (!place[NAME].contains(query.keyword)
                    || !query.type.isEmpty() && !Arrays.asList(query.type.split("\\|")).contains(place[TYPE])
                    || query.cityLimit && !query.city.isEmpty() && !query.city.equals(place[CITY])) {
                continue;
            }
            PoiItem item = new PoiItem(place[NAME], Places.point(place), place[NAME], place[ADDRESS]);
            item.setCityName(place[CITY]);
            item.setAdName(place[DISTRICT]);
            if (bound != null) {
                item.setDistance(Places.distance(bound.center, place));
                if (item.getDistance() > bound.radiusInMeters) {
                    continue;
                }
            }
            found.add(item);
        }
        if (bound != null && bound.isDistanceSort) {
            found.sort(Comparator.comparingInt(PoiItem::getDistance));
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        PoiResult result = new PoiResult(query,
                new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
        // The code is always CODE_AMAP_SUCCESS here, while AMap reports an error code on failure;
        // a read error of the places file is thrown to the caller of searchPOIAsyn instead.
        Places.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        boolean cityLimit;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;
        final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
