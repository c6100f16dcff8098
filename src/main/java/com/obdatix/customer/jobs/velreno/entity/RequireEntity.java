/*
 * Holds a display name and a drawable resource id for one requirement item, and getName returns an
 * empty string instead of null.
 */
package com.obdatix.customer.jobs.velreno.entity;

import androidx.annotation.DrawableRes;

public class RequireEntity {
    public String name;
    public int imageResource;

    public String getName() {
        return name == null ? "" : name;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageResource(@DrawableRes int imageResource) {
        this.imageResource = imageResource;
    }
}
