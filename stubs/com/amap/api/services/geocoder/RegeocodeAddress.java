/* Stand-in for AMap's search SDK (it only calls AMap's web service at a fixed host): a small place service over a places file, called members only. */
package com.amap.api.services.geocoder;

import static com.amap.api.services.core.Places.*;

/** The nearest place's parts; all null when no place lies within the query's radius. */
public class RegeocodeAddress {
    private String province;
    private String city;
    private String district;
    private String township;
    private String formatAddress;

    RegeocodeAddress(String[] place) {
        if (place != null) {
            province = place[PROVINCE];
            city = place[CITY];
            district = place[DISTRICT];
            township = place[TOWNSHIP];
            formatAddress = province + city + district + township + place[ADDRESS];
        }
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
