/*
 * ORMLite entity for the mapdata table: a string key/value pair in which nameKey is the primary
 * key.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@Keep
@DatabaseTable(tableName = "mapdata")//表名
public class MapBean {

    /**
     * 主键
     */
    @DatabaseField(id = true)
    public String nameKey;
    /**
     * Plain column with no uniqueness rule of its own.
     */
    @DatabaseField
    public String nameValue;

    /**
     * ORMLite needs a no-argument constructor to build instances from rows.
     */
    public MapBean() {
    }

    public MapBean(String nameKey, String nameValue) {
        this.nameKey = nameKey;
        this.nameValue = nameValue;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getNameValue() {
        return nameValue;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }
}
