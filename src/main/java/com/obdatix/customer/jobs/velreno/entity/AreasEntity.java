/*
 * Area filter option that can be passed in a Parcel. writeToParcel writes areaId, townId and
 * areaName, and the Parcel constructor reads them back in the same order, which both sides must
 * keep. As an IFilterEntity, its key is the area id as text and its label is the area name.
 */
package com.obdatix.customer.jobs.velreno.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AreasEntity implements Parcelable, IFilterEntity {
    public int areaId;
    public int townId;
    public String areaName;


    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getFilterKey() {
        // Example: areaId 12 gives the key "12"; an unset id gives "0".
        return String.valueOf(areaId);
    }

    public int getTownId() {
        return townId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    @Override
    public String showTxt() {
        // Returns areaName as stored, which may be null.
        return areaName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(areaId);
        dest.writeInt(townId);
        dest.writeString(areaName);
    }

    public AreasEntity() {
    }

    public AreasEntity(Parcel in) {
        areaId = in.readInt();
        townId = in.readInt();
        areaName = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable contract looks up to rebuild instances.
     */
    public static final Creator<AreasEntity> CREATOR = new Creator<AreasEntity>() {
        @Override
        public AreasEntity createFromParcel(Parcel source) {
            return new AreasEntity(source);
        }

        @Override
        public AreasEntity[] newArray(int size) {
            return new AreasEntity[size];
        }
    };
}
