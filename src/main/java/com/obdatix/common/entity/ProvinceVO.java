/*
 * Holds one province record, with its name read through a getter.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

@Keep
public class ProvinceVO {
    public int id;

    public String name;

    public int provinceId;

    public String getName() {
        return name;
    }
}
