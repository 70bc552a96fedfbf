// Replaces com.baidu.mapapi.search.poi.PoiDetailSearchResult of the Baidu map SDK: details of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
