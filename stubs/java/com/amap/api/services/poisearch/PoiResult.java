// Stand-in for AMap search's result page (com.amap.api.services.poisearch.PoiResult): the query it
// answers (the very object searched with), the places of the asked page, the number of pages,
// and suggested cities when nothing was found in the asked city.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;
    private final List<SuggestionCity> suggestionCities;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount, List<SuggestionCity> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
        this.suggestionCities = suggestionCities;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return suggestionCities;
    }
}
