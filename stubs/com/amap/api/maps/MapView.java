/* Stand-in for AMap's 3D map SDK (a renderer whose jar carries only Android-ABI native code): called members only, nothing is drawn. */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing is drawn, so there is nothing to release. */
    public void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }
}
