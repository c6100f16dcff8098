/*
 * Serializable location payload: title, subtitle, and a latitude and longitude as doubles.
 */
package com.obdatix.customer.message.entity;

import java.io.Serializable;

public class LocationMessage implements Serializable {
    public String title;
    public String subtitle;
    public double latitude;
    public double longitude;
}
