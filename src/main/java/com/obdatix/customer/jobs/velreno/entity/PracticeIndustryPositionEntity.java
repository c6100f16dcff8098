/*
 * Top level of the practice category popup: an industry key and chinese name with its list of
 * positions. Through IFilterClass it exposes key as the class id, chinese as the class name, null
 * as the level, and its positions as the second-level entries. It is Parcelable in the order key,
 * chinese, positions.
 */
package com.obdatix.customer.jobs.velreno.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PracticeIndustryPositionEntity implements Parcelable, IFilterClass {
    public String key;
    public String chinese;
    public List<PracticePositionsEntity> positions;

    public PracticeIndustryPositionEntity() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public List<PracticePositionsEntity> getPositions() {
        return positions;
    }

    public void setPositions(List<PracticePositionsEntity> positions) {
        this.positions = positions;
    }

    @Override
    public String getClassId() {
        return key;
    }

    @Override
    public String getClassName() {
        return chinese;
    }

    @Override
    public String getFilterClassLevel() {
        // Always null here; only the position leaves report a level.
        return null;
  }

    @Override
    public List<IFilterClass> getSecondClass() {
        List<IFilterClass> practicePositionsEntities = new ArrayList<>();
        // positions must be non-null, or addAll throws NullPointerException. For example, two
        // positions give a two-item list of leaves whose own getSecondClass is null.
        practicePositionsEntities.addAll(positions);
        return practicePositionsEntities;
    }


    public static final Creator<PracticeIndustryPositionEntity> CREATOR = new Creator<PracticeIndustryPositionEntity>() {
        @Override
        public PracticeIndustryPositionEntity createFromParcel(Parcel source) {
            return new PracticeIndustryPositionEntity(source);
        }

        @Override
        public PracticeIndustryPositionEntity[] newArray(int size) {
            return new PracticeIndustryPositionEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. positions goes through writeTypedList, so
        // each item is flattened by PracticePositionsEntity.writeToParcel.
        dest.writeString(this.key);
        dest.writeString(this.chinese);
        dest.writeTypedList(this.positions);
    }

    public PracticeIndustryPositionEntity(Parcel in) {
        this.key = in.readString();
        this.chinese = in.readString();
        // A positions list written as null comes back null, and getSecondClass then cannot copy
        // it.
        this.positions = in.createTypedArrayList(PracticePositionsEntity.CREATOR);
    }
}
