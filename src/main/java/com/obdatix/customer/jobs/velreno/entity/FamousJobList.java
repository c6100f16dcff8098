/*
 * Extends BaseList with an isOnTheCity flag.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.common.entity.BaseList;

public class FamousJobList<T> extends BaseList<T> {
    public boolean isOnTheCity;

    /**
     * The getter and setter follow the boolean bean pattern, so the property is onTheCity while
     * the field is isOnTheCity.
     */
    public boolean isOnTheCity() {
        return isOnTheCity;
    }

    public void setOnTheCity(boolean onTheCity) {
        isOnTheCity = onTheCity;
    }
}
