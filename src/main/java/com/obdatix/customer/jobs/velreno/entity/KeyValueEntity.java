/*
 * One filter option that reports key as its filter key and value as its display text, and moves
 * through a Parcel as those two strings.
 */
package com.obdatix.customer.jobs.velreno.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A filter option of the part-time job filters: key is sent, value is shown.
 */
public class KeyValueEntity implements Parcelable, IFilterEntity {
    public String key;
    public String value;

    public String getValue() {
        return value;
    }

    @Override
    public String getFilterKey() {
        return key;
    }

    @Override
    public String showTxt() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes key before value; the Parcel constructor reads them back in that same order, so the
     * two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public KeyValueEntity(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single entities and arrays from a Parcel.
     */
    public static final Creator<KeyValueEntity> CREATOR = new Creator<KeyValueEntity>() {
        @Override
        public KeyValueEntity createFromParcel(Parcel source) {
            return new KeyValueEntity(source);
        }

        @Override
        public KeyValueEntity[] newArray(int size) {
            return new KeyValueEntity[size];
        }
    };
}
