/*
 * Leaf of the practice category popup: a numeric position id, a name and a priority. It serves
 * IFilterClass by turning positionId into text for both the class id and the level, naming itself
 * with positionName, and returning null for child classes. It is Parcelable in the order
 * positionId, positionName, priority.
 */
package com.obdatix.customer.jobs.velreno.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PracticePositionsEntity implements Parcelable, IFilterClass {
    public int positionId;
    public String positionName;
    public int priority;

    public PracticePositionsEntity() {
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String getClassId() {
        // For example, positionId 42 gives "42", and an unset id gives "0".
        return String.valueOf(positionId);
    }

    @Override
    public String getClassName() {
        return positionName;
    }

    @Override
    public String getFilterClassLevel() {
        // Same text as getClassId, so a leaf's level equals its id.
        return String.valueOf(positionId);
    }

    @Override
    public List<IFilterClass> getSecondClass() {
        // Null marks a leaf, so callers must check before iterating.
        return null;
    }

    public static final Creator<PracticePositionsEntity> CREATOR = new Creator<PracticePositionsEntity>() {
        @Override
        public PracticePositionsEntity createFromParcel(Parcel source) {
            return new PracticePositionsEntity(source);
        }

        @Override
        public PracticePositionsEntity[] newArray(int size) {
            return new PracticePositionsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints around a string; the order must match the Parcel constructor, or the name and
        // priority would be read from the wrong bytes.
        dest.writeInt(this.positionId);
        dest.writeString(this.positionName);
        dest.writeInt(this.priority);
    }

    /**
     * Reads positionId, positionName, then priority, mirroring writeToParcel.
     */
    public PracticePositionsEntity(Parcel in) {
        this.positionId = in.readInt();
        this.positionName = in.readString();
        this.priority = in.readInt();
    }
}
