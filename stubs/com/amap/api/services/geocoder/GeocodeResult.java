/* Stand-in for AMap's search SDK (it only calls AMap's web service at a fixed host): a small place service over a places file, called members only. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
