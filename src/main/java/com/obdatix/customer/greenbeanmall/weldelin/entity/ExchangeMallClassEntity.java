/*
 * Holds a class id, name and priority as Strings and moves them across Android Parcels.
 * writeToParcel writes the three fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Swapping the order on only one side would
 * assign each value to the wrong field without any error.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeMallClassEntity implements Parcelable {

    public String classId;
    public String className;
    public String priority;

    /**
     * The empty constructor leaves all three fields null for filling in through the setters.
     */
    public ExchangeMallClassEntity() {
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Android finds the unparceling factory by this public static field named CREATOR, and its
     * createFromParcel simply calls the Parcel constructor below.
     */
    public static final Creator<ExchangeMallClassEntity> CREATOR = new Creator<ExchangeMallClassEntity>() {
        @Override
        public ExchangeMallClassEntity createFromParcel(Parcel in) {
            return new ExchangeMallClassEntity(in);
        }

        @Override
        public ExchangeMallClassEntity[] newArray(int size) {
            return new ExchangeMallClassEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order classId, className, priority must stay in step with the reads in the Parcel
        // constructor.
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeString(priority);
    }

    public ExchangeMallClassEntity(Parcel source) {
        // Reads happen in write order; each readString returns whatever the matching writeString
        // stored, null included.
        classId = source.readString();
        className = source.readString();
        priority = source.readString();
    }
}
