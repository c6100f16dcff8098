// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {

    TransitRouteResult(ERRORNO error) {
        this.error = error;
    }

    /**
     * No route is ever found here.
     */
    public List<TransitRouteLine> getRouteLines() {
        return new ArrayList<>();
    }
}
