/*
 * Has a single orderId field; PointSignFragment converts it to JSON with Gson for the ad's
 * mediaExtra.
 */
package com.obdatix.point.entity;

public class OrderIdBean {
    public String orderId;
}
