// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
