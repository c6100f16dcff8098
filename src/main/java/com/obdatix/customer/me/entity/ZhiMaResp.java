/*
 * Holds creditLevel, status and zmxyAuthUrl and moves them between components as an Android
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, string,
 * int, string, because a Parcel is read back by position; a field added to one and not the other
 * shifts every later read. CREATOR is how Android rebuilds instances from a Parcel.
 */
package com.obdatix.customer.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ZhiMaResp implements Parcelable {
    public String  creditLevel;
    public int  status;
    /**
     * Value status is compared against; being static, it is not written to the Parcel.
     */
    public static final int SUCCESS = 1;
    public String  zmxyAuthUrl;

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getZmxyAuthUrl() {
        return zmxyAuthUrl;
    }

    public void setZmxyAuthUrl(String zmxyAuthUrl) {
        this.zmxyAuthUrl = zmxyAuthUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creditLevel);
        dest.writeInt(status);
        dest.writeString(zmxyAuthUrl);
    }

    public static final Parcelable.Creator<ZhiMaResp> CREATOR = new Parcelable.Creator<ZhiMaResp>() {
        @Override
        public ZhiMaResp createFromParcel(Parcel in) {
            return new ZhiMaResp(in);
        }

        @Override
        public ZhiMaResp[] newArray(int size) {
            return new ZhiMaResp[size];
        }
    };

    /**
     * Leaves both strings null and status 0, which does not equal SUCCESS.
     */
    public ZhiMaResp() {
    }

    public ZhiMaResp(Parcel in) {
        creditLevel = in.readString();
        status = in.readInt();
        zmxyAuthUrl = in.readString();
    }
}
