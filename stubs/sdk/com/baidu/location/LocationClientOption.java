// Stand-in for the Baidu location SDK, a device-bound location service that can't be had here.
package com.baidu.location;

/**
 * Only whether GPS may be used is kept: reports here are single, in the platform's own
 * coordinates and without addresses, so the other options change nothing.
 */
public class LocationClientOption {
    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeed) {
    }

    public void setIsNeedLocationDescribe(boolean isNeed) {
    }
}
