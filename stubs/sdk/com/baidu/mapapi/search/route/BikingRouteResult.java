// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {

    BikingRouteResult(ERRORNO error) {
        this.error = error;
    }

    /**
     * No route is ever found here.
     */
    public List<BikingRouteLine> getRouteLines() {
        return new ArrayList<>();
    }
}
