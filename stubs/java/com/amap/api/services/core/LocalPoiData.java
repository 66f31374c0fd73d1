// Part of the AMap search stand-in (no class of the real SDK): the place data that POI search and
// input tips search instead of AMap's servers. The data file is read from the system property
// "stub.amap.pois" if set, else from the relative path "stubs/amap-pois.tsv"; one place a line,
// tab-separated: id, title, address (snippet), type, city, citycode, lat, lng[, adcode]; lines
// starting with '#' and blank lines are skipped.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalPoiData {

    /** System property naming the data file. */
    public static final String FILE_PROPERTY = "stub.amap.pois";
    private static final String DEFAULT_FILE = "stubs/amap-pois.tsv";
    private static final double EARTH_RADIUS_M = 6371000.0;

    private LocalPoiData() {
    }

    /** One place of the data file. */
    public static final class Place {
        public final String id;
        public final String title;
        public final String snippet;
        public final String type;
        public final String city;
        public final String cityCode;
        public final String adCode;
        public final double lat;
        public final double lng;

        Place(String[] f) {
            id = f[0].trim();
            title = f[1].trim();
            snippet = f[2].trim();
            type = f[3].trim();
            city = f[4].trim();
            cityCode = f[5].trim();
            lat = Double.parseDouble(f[6].trim());
            lng = Double.parseDouble(f[7].trim());
            adCode = f.length > 8 ? f[8].trim() : "";
        }

        public PoiItem toPoiItem() {
            return new PoiItem(id, new LatLonPoint(lat, lng), title, snippet);
        }

        /** Whether the place lies in the named city (by name, city code or area code). */
        public boolean inCity(String wanted) {
            if (wanted == null || wanted.trim().isEmpty()) {
                return true;
            }
            String w = wanted.trim();
            return w.equals(cityCode) || w.equals(adCode) || city.startsWith(w) || w.startsWith(city);
        }
    }

    /** Every place of the data file, in file order. */
    public static List<Place> load() throws IOException {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            path = DEFAULT_FILE;
        }
        List<Place> places = new ArrayList<Place>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), Charset.forName("UTF-8")));
        try {
            String line;
            int number = 0;
            while ((line = in.readLine()) != null) {
                number++;
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                if (fields.length < 8) {
                    throw new IOException(path + ":" + number + ": expected 8 tab-separated columns");
                }
                try {
                    places.add(new Place(fields));
                } catch (NumberFormatException e) {
                    throw new IOException(path + ":" + number + ": bad lat/lng", e);
                }
            }
        } finally {
            in.close();
        }
        return places;
    }

    /**
     * The places matching keyword (in title, address or type) and type (any of the '|'-separated
     * types contained in the place's type) in the city; with a centre, only those within radius
     * metres of it, nearest first when sortByDistance.
     */
    public static List<Place> search(List<Place> places, String keyword, String type, String city,
                                     final LatLonPoint centre, int radius, boolean sortByDistance) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : places) {
            if (!p.inCity(city) || !matchesKeyword(p, keyword) || !matchesType(p, type)) {
                continue;
            }
            if (centre != null && distance(centre, p.lat, p.lng) > radius) {
                continue;
            }
            found.add(p);
        }
        if (centre != null && sortByDistance) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(centre, a.lat, a.lng), distance(centre, b.lat, b.lng));
                }
            });
        }
        return found;
    }

    /** Cities (other than the asked one) holding matches of keyword and type, with their counts. */
    public static List<SuggestionCity> suggestCities(List<Place> places, String keyword, String type, String city) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        Map<String, Place> firstOfCity = new LinkedHashMap<String, Place>();
        for (Place p : places) {
            if (p.inCity(city) || !matchesKeyword(p, keyword) || !matchesType(p, type)) {
                continue;
            }
            Integer n = counts.get(p.city);
            counts.put(p.city, n == null ? 1 : n + 1);
            if (!firstOfCity.containsKey(p.city)) {
                firstOfCity.put(p.city, p);
            }
        }
        List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
        for (Map.Entry<String, Place> e : firstOfCity.entrySet()) {
            Place p = e.getValue();
            cities.add(new SuggestionCity(p.city, p.cityCode, p.adCode, counts.get(e.getKey())));
        }
        return cities;
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(LatLonPoint from, double lat, double lng) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(lng - from.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static boolean matchesKeyword(Place p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim();
        return p.title.contains(k) || p.snippet.contains(k) || p.type.contains(k);
    }

    private static boolean matchesType(Place p, String type) {
        if (type == null || type.trim().isEmpty()) {
            return true;
        }
        for (String t : type.split("\\|")) {
            if (!t.trim().isEmpty() && p.type.contains(t.trim())) {
                return true;
            }
        }
        return false;
    }
}
