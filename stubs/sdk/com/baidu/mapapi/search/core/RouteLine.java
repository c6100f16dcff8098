// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * A found route. No route is ever found here, so none is built.
 */
public class RouteLine<T extends RouteStep> {
    private List<T> steps;
    private RouteNode starting;
    private RouteNode terminal;
    private int duration;

    public List<T> getAllStep() {
        return steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /**
     * Seconds.
     */
    public int getDuration() {
        return duration;
    }
}
