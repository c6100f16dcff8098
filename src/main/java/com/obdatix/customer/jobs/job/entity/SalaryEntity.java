/*
 * Holds a salary as an int type, with scalar and unit kept as strings; no parsing or checks happen
 * here, and @Keep stops code shrinking from stripping or renaming its members.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SalaryEntity implements Serializable {
    public int type;
    public String scalar;
    public String unit;

    public String getScalar() {
        return scalar;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setScalar(String scalar) {
        this.scalar = scalar;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
