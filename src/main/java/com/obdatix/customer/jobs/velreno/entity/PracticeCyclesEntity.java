/*
 * A key and chinese text pair used as one option in the practice filter rows: showTxt returns
 * chinese and getFilterKey returns key. It is Parcelable, writing and reading both strings in the
 * order key, then chinese.
 */
package com.obdatix.customer.jobs.velreno.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeCyclesEntity implements Parcelable, IFilterEntity {
    public String key;
    public String chinese;

    public PracticeCyclesEntity() {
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

    /**
     * The matrix shows the chinese text, while selection uses getFilterKey.
     */
    @Override
    public String showTxt() {
        return chinese;
    }

    @Override
    public String getFilterKey() {
        return key;
    }

    public static final Creator<PracticeCyclesEntity> CREATOR = new Creator<PracticeCyclesEntity>() {
        @Override
        public PracticeCyclesEntity createFromParcel(Parcel source) {
            return new PracticeCyclesEntity(source);
        }

        @Override
        public PracticeCyclesEntity[] newArray(int size) {
            return new PracticeCyclesEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. writeString accepts null, and readString
        // returns it as null.
        dest.writeString(this.key);
        dest.writeString(this.chinese);
    }

    /**
     * Reads key first, then chinese, the same order writeToParcel uses.
     */
    public PracticeCyclesEntity(Parcel in) {
        this.key = in.readString();
        this.chinese = in.readString();
    }
}
