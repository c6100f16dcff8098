/*
 * Holds the chosen city's name and id, either only in memory or also mirrored through DBUtil and
 * SPUtil when needSave is set. With needSave on, getters read DBUtil and setters write to both
 * DBUtil and the in-memory CityClass; with it off, getters return the in-memory CityClass.
 * getIntent packages the in-memory CityClass to hand back to a caller.
 */
package com.obdatix.selectcity.entity;

import android.content.Context;
import android.content.Intent;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectCityModule {
    public CityClass cityClass;
    // When set, city values are read from and written to persistent storage
    public boolean needSave;

    public boolean getNeedSave() {
        return this.needSave;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    /**
     * The in-memory copy starts from the DBUtil values even when needSave is false, so unsaved
     * edits begin from the stored city.
     */
    public SelectCityModule(@NotNull Context context, boolean needSave) {
        super();
        this.cityClass =  new com.obdatix.common.entity.CityClass();
        this.needSave = needSave;
        this.cityClass.name = DBUtil.getCityName(context);
        this.cityClass.id = DBUtil.getCityId(context);
    }

    @Nullable
    public final String getCityName(@NotNull Context context) {
        return this.needSave ? DBUtil.getCityName(context) : this.cityClass.name;
    }

    @NotNull
    public final Intent getIntent() {
        Intent intent = new Intent();
        // The extra key is the string "2000", and a receiver must use the same key to read the
        // CityClass back.
        intent.putExtra(String.valueOf(2000), this.cityClass);
        return intent;
    }

    public final int getCityTownId(@NotNull Context context) {
        return this.needSave ? DBUtil.getCityId(context) : this.cityClass.id;
    }

    public final void setCityTownId(@NotNull Context context, int cityId) {
        if(this.needSave)
            DBUtil.setCityId(context, cityId);

        this.cityClass.id = cityId;
    }

    public final void setCityName(@NotNull Context context, @NotNull String cityName) {
        if(this.needSave)
            DBUtil.setCityName(context, cityName);

        this.cityClass.name = cityName;
    }

    /**
     * Unlike the id and name setters, these flags have no in-memory copy, so with needSave false
     * the call has no effect.
     */
    public final void setCityChange(@NotNull Context context, boolean cityChange) {
        if(this.needSave)
            SPUtil.setCityChange(context, cityChange);

    }

    public final void setCitySelected(@NotNull Context context, boolean citySelected) {
        if(this.needSave)
            SPUtil.setCitySelected(context, citySelected);


    }
}
