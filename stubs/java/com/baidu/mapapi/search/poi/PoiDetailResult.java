// Replaces com.baidu.mapapi.search.poi.PoiDetailResult of the Baidu map SDK: details of one place.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
