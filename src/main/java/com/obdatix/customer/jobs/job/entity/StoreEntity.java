/*
 * One store: account id, company name, address, latitude and longitude as doubles, and a hasApply
 * flag read through isHasApply. Unset coordinates are 0.0, which is a real point on the map, so
 * 0.0 alone does not mark a missing location.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class StoreEntity implements Serializable {
    public long accountId;
    public String companyName;
    public String address;
    public double latitude;
    public double longitude;
    public boolean hasApply;

    public long getAccountId() {
        return accountId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isHasApply() {
        return hasApply;
    }
}
