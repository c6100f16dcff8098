/*
 * Carries one user's sign-in summary (background and avatar images, consecutive and total sign-in
 * counts, and the sign-in time) and makes it Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor handle the same five fields in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSignBean implements Parcelable {

    /**
     * backgroundImg :
     * continuousSign : 0
     * headImg :
     * signCount : 0
     * signTime :
     */
    public String backgroundImg; // 背景图片
    /**
     * Both counts are boxed Integers and may be null, so callers that unbox them must check first.
     */
    public Integer continuousSign; // 连续签到
    public String headImg; // 用户头像
    public Integer signCount; // 累计签到
    public String signTime; // 签到时间

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public Integer getContinuousSign() {
        return continuousSign;
    }

    public String getHeadImg() {
        return headImg;
    }

    public Integer getSignCount() {
        return signCount;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setContinuousSign(Integer continuousSign) {
        this.continuousSign = continuousSign;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setSignCount(Integer signCount) {
        this.signCount = signCount;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (background, consecutive count, avatar, total count, time) must match
        // UserSignBean(Parcel) exactly; changing one side alone shifts every later field.
        dest.writeString(this.backgroundImg);
        // writeValue is used instead of writeInt so that a null count survives the round trip.
        dest.writeValue(this.continuousSign);
        dest.writeString(this.headImg);
        dest.writeValue(this.signCount);
        dest.writeString(this.signTime);
    }

    public UserSignBean() {
    }

    public UserSignBean(Parcel in) {
        this.backgroundImg = in.readString();
        this.continuousSign = (Integer) in.readValue(Integer.class.getClassLoader());
        this.headImg = in.readString();
        this.signCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.signTime = in.readString();
    }

    public static final Creator<UserSignBean> CREATOR = new Creator<UserSignBean>() {
        @Override
        public UserSignBean createFromParcel(Parcel source) {
            return new UserSignBean(source);
        }

        @Override
        public UserSignBean[] newArray(int size) {
            return new UserSignBean[size];
        }
    };
}
