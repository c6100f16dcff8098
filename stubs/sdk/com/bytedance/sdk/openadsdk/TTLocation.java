// Stand-in for Pangle's TTLocation (an ad service that cannot run here): a location the app hands to the SDK.
package com.bytedance.sdk.openadsdk;

public class TTLocation {

    private double latitude;
    private double longitude;

    public TTLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
