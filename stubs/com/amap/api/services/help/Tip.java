/* Stand-in for AMap's search SDK (it only calls AMap's web service at a fixed host): a small place service over a places file, called members only. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** An input tip; the stand-in has no input-tips service, so none is made. */
public class Tip {
    private String name;
    private LatLonPoint point;
    private String address;
    private String district;

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }
}
