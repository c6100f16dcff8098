/*
 * Serializable holder of a login image and a brand name, each exposed through a plain getter that
 * returns the public field.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AnchorMajorItem implements Serializable {
    public String loginImage;
    public String brandName;

    public String getLoginImage() {
        return loginImage;
    }

    public String getBrandName() {
        return brandName;
    }
}
