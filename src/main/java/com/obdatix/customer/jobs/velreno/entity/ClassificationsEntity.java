/*
 * Classification node that can hold child classifications, serve as a filter option and a filter
 * class, and travel in a Parcel. The id and level are exposed to the filter interfaces as decimal
 * strings. getSecondClass hands the children out as a new list typed as IFilterClass.
 * writeToParcel and the Parcel constructor handle the same five fields in the same order, with the
 * child list written recursively through CREATOR.
 */
package com.obdatix.customer.jobs.velreno.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassificationsEntity implements Parcelable, IFilterEntity, IFilterClass {
    public int classificationId;
    public String name;
    public String classifyDesc;
    public int classLevel;
    public List<ClassificationsEntity> secondClassifications;


    @Override
    public String getClassId() {
        // Same string as getFilterKey; for example, id 7 gives "7".
        return String.valueOf(classificationId);
    }

    public int getClassLevel() {
        return classLevel;
    }

    @Override
    public String getClassName() {
        return name;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public String getClassifyDesc() {
        return classifyDesc;
    }

    @Override
    public String getFilterClassLevel() {
        return String.valueOf(classLevel);
    }

    @Override
    public String getFilterKey() {
        return String.valueOf(classificationId);
    }

    @Override
    public List<IFilterClass> getSecondClass() {
        // A new list is built so the caller sees the children as IFilterClass;
        // secondClassifications must be non-null here, because addAll on null throws
        // NullPointerException.
        List<IFilterClass> l = new ArrayList<>();
        l.addAll(secondClassifications);
        return l;
    }

    public List<ClassificationsEntity> getSecondClassifications() {
        return secondClassifications;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public void setClassifyDesc(String classifyDesc) {
        this.classifyDesc = classifyDesc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecondClassifications(List<ClassificationsEntity> secondClassifications) {
        this.secondClassifications = secondClassifications;
    }

    @Override
    public String showTxt() {
        return name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classificationId);
        dest.writeString(this.name);
        dest.writeString(this.classifyDesc);
        dest.writeInt(this.classLevel);
        // Each child is written by its own writeToParcel, so the whole subtree is flattened; a
        // null list is written as a marker and read back as null.
        dest.writeTypedList(this.secondClassifications);
    }

    public ClassificationsEntity() {
    }

    public ClassificationsEntity(Parcel in) {
        this.classificationId = in.readInt();
        this.name = in.readString();
        this.classifyDesc = in.readString();
        this.classLevel = in.readInt();
        // Must stay last to match the write order; each child is rebuilt through CREATOR.
        this.secondClassifications = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<ClassificationsEntity> CREATOR = new Creator<ClassificationsEntity>() {
        @Override
        public ClassificationsEntity createFromParcel(Parcel source) {
            return new ClassificationsEntity(source);
        }

        @Override
        public ClassificationsEntity[] newArray(int size) {
            return new ClassificationsEntity[size];
        }
    };
}
