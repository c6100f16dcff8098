/*
 * Serializable holder for one goods image's url, read through getUrl.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class GoodImageEntity implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }
}
