/*
 * Carries a device id set natively; the class has no getter.
 */
package com.obdatix.common.jsbridge.bean;

public class DeviceIdBean {
    public String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
