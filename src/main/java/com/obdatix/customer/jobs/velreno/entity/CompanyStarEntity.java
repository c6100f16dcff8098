/*
 * Holds a company's id, logo and name with getters. It is Serializable, and @Keep stops shrinking
 * from removing or renaming it.
 */
package com.obdatix.customer.jobs.velreno.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CompanyStarEntity implements Serializable {
    public long id;
    public String logo;
    public String name;

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
