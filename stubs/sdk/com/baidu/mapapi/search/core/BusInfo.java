// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.search.core;

public class BusInfo {
    private String name;

    public String getName() {
        return name;
    }
}
