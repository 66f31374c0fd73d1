// Stand-in for AMap POI search (com.amap.api.services.poisearch.PoiSearch). Instead of AMap's
// servers it searches the local place data (see core.LocalPoiData): by keyword (in title, address
// or type), type and city, and with a bound only within its radius of its centre, nearest first;
// results are paged by the query's page size and page number (from 0). A detail search looks a
// place up by id. Results reach the listener on the main looper: rCode 0 on success, 21 when the
// data cannot be read, 24 for an unknown id.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {

    private static final String TAG = "PoiSearch";
    private static final int OK = 0;
    private static final int ERROR_IO = 21;
    private static final int ERROR_INVALID_PARAMETER = 24;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        final Query q = query;
        PoiResult result = null;
        int code;
        try {
            result = search(q, bound, LocalPoiData.load());
            code = OK;
        } catch (IOException e) {
            Log.w(TAG, "place data not readable", e);
            code = ERROR_IO;
        }
        final PoiResult answer = result;
        final int rCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(answer, rCode);
                }
            }
        });
    }

    public void searchPOIDetailAsyn(String poiId) {
        final OnPoiSearchListener target = listener;
        PoiItemDetail detail = null;
        int code = ERROR_INVALID_PARAMETER;
        try {
            for (LocalPoiData.Place p : LocalPoiData.load()) {
                if (p.id.equals(poiId)) {
                    detail = new PoiItemDetail(p.id, new LatLonPoint(p.lat, p.lng), p.title, p.snippet);
                    code = OK;
                    break;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "place data not readable", e);
            code = ERROR_IO;
        }
        final PoiItemDetail answer = detail;
        final int rCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiItemDetailSearched(answer, rCode);
                }
            }
        });
    }

    private static PoiResult search(Query q, SearchBound b, List<LocalPoiData.Place> places) {
        LatLonPoint centre = b == null ? null : b.centre;
        int radius = b == null ? 0 : b.radius;
        boolean byDistance = b != null && b.distanceSort;
        List<LocalPoiData.Place> found = LocalPoiData.search(places, q.keyword, q.type, q.city, centre, radius, byDistance);

        int pageSize = q.pageSize > 0 ? q.pageSize : Query.DEFAULT_PAGE_SIZE;
        int pageNum = Math.max(0, q.pageNum);
        int pageCount = (found.size() + pageSize - 1) / pageSize;
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = pageNum * pageSize; i < found.size() && i < (pageNum + 1) * pageSize; i++) {
            page.add(found.get(i).toPoiItem());
        }
        List<SuggestionCity> suggestions = Collections.emptyList();
        if (found.isEmpty() && b == null) {
            suggestions = LocalPoiData.suggestCities(places, q.keyword, q.type, q.city);
        }
        return new PoiResult(q, page, pageCount, suggestions);
    }

    /** What to search for: keyword, type ('|'-separated) and city, and which page. */
    public static class Query {

        static final int DEFAULT_PAGE_SIZE = 20;

        final String keyword;
        final String type;
        final String city;
        int pageSize = DEFAULT_PAGE_SIZE;
        int pageNum;
        boolean limitDiscount;
        boolean limitGroupbuy;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * Asks for places with discounts only. The local place data says nothing about
         * discounts, so the flag is kept but does not narrow the search.
         */
        public void setLimitDiscount(boolean limitDiscount) {
            this.limitDiscount = limitDiscount;
        }

        /**
         * Asks for places with group buys only. The local place data says nothing about group
         * buys, so the flag is kept but does not narrow the search.
         */
        public void setLimitGroupbuy(boolean limitGroupbuy) {
            this.limitGroupbuy = limitGroupbuy;
        }
    }

    /** A circle to search within: centre, radius in metres, and whether to sort by distance. */
    public static class SearchBound {

        final LatLonPoint centre;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint centre, int radius, boolean distanceSort) {
            this.centre = centre;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
