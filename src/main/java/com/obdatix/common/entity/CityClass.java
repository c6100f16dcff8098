/*
 * Maps one city row for OrmLite: an id as primary key, a name, a province id, two open flags,
 * timestamps kept as text and a spelling code. getSortLetter derives a one-letter index key from
 * spellCode on first use and caches it in the field. A city list can therefore be grouped by
 * letter without that letter being stored.
 */
package com.obdatix.common.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Rows live in table qts_open_city. Only DatabaseField fields are stored, so sortLetter is not
 * persisted and is derived again from spellCode after loading.
 */
@DatabaseTable(tableName = "qts_open_city")
@Keep
public class CityClass implements Serializable {
    /**
     * id is the table's primary key, so two cities with the same id cannot exist side by side in
     * the table.
     */
    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public String name;
    public String sortLetter;

    /**
     * The column name follows the field name, so renaming this field changes the column that rows
     * are read from.
     */
    @DatabaseField
    public int proviceId;

    @DatabaseField
    public boolean opened;

    @DatabaseField
    public boolean openedPractice;

    @DatabaseField
    public String updateTime;

    @DatabaseField
    public String createTime;

    @DatabaseField
    public String spellCode;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProviceId() {
        return proviceId;
    }

    /**
     * Derives the letter once: for spellCode "beijing" it stores and returns "B". When sortLetter
     * and spellCode are both empty it returns "" and stores nothing. A value given through
     * setSortLetter takes precedence over spellCode.
     */
    public String getSortLetter() {
        if (TextUtils.isEmpty(sortLetter) && !TextUtils.isEmpty(spellCode)) {
            sortLetter = spellCode.substring(0, 1).toUpperCase();
        }
        return TextUtils.isEmpty(sortLetter) ? "" : sortLetter;
    }

    public String getSpellCode() {
        return spellCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isOpenedPractice() {
        return openedPractice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setOpenedPractice(boolean openedPractice) {
        this.openedPractice = openedPractice;
    }

    public void setProviceId(int proviceId) {
        this.proviceId = proviceId;
    }

    /**
     * Setting null or "" makes the next getSortLetter call derive the letter again from spellCode.
     */
    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public void setSpellCode(String spellCode) {
        this.spellCode = spellCode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
