// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
    private int distance;
    private List<LatLng> wayPoints;

    /**
     * Metres.
     */
    public int getDistance() {
        return distance;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
