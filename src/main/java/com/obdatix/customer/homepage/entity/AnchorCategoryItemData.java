/*
 * Serializable, @Keep data holder for an item's title, subtitle, image, and jump key with its
 * parameter.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AnchorCategoryItemData implements Serializable {
    public String title;
    public String subTitle;
    public String image;
    public String jumpKey;
    public String param;
}
