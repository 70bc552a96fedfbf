// Replaces com.baidu.mapapi.search.poi.PoiSearch of the Baidu map SDK. Stand-in: the Baidu place search
// service cannot be reached, so each search reports (on the main thread) a result that found nothing.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || listener == null) {
            return false;
        }
        final OnGetPoiSearchResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(
                () -> target.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND)));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
