/* Stand-in for AMap's search SDK (it only calls AMap's web service at a fixed host): a small place service over a places file, called members only. */
package com.amap.api.services.core;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The places file: one place a line, CSV without a header or quoted commas:
 * name, type, latitude, longitude, province, city, district, township, address.
 * The system property amap.places names it; else the sample places.csv beside this class is read.
 */
public final class Places {
    public static final int NAME = 0, TYPE = 1, LATITUDE = 2, LONGITUDE = 3, PROVINCE = 4, CITY = 5,
            DISTRICT = 6, TOWNSHIP = 7, ADDRESS = 8;

    public static List<String[]> load() {
        String file = System.getProperty("amap.places");
        try (InputStream in = file != null ? new FileInputStream(file) : Places.class.getResourceAsStream("places.csv");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            List<String[]> places = new ArrayList<>();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isBlank()) {
                    places.add(line.split(",", -1));
                }
            }
            return places;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static LatLonPoint point(String[] place) {
        return new LatLonPoint(Double.parseDouble(place[LATITUDE]), Double.parseDouble(place[LONGITUDE]));
    }

    /** In whole metres. */
    public static int distance(LatLonPoint from, String[] place) {
        float[] metres = new float[1];
        LatLonPoint to = point(place);
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
        return Math.round(metres[0]);
    }

    /** Results reach their listener on the main thread, as the service's answers do. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
