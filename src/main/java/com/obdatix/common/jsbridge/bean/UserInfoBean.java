/*
 * Carries user, location, device and app-version values as a Parcelable, so Android can flatten it
 * into a Parcel and rebuild it elsewhere. writeToParcel writes fifteen values, and the Parcel
 * constructor reads them back in the same order and with the same types. The static CREATOR is
 * what Android calls to rebuild an instance. The getters and setters only read and write the
 * public fields with no null checks, so unset strings come back null and unset numbers come back
 * 0.
 */
package com.obdatix.common.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild a bean through the Parcel constructor, and
     * newArray to make a typed array of nulls of the given size.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel parcel) {
            return new UserInfoBean(parcel);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
    public String deviceId;
    public String latitude;
    public String longitude;
    public long townId;
    public String townName;
    public String token;
    public String version;
    public String appKey;
    public String jwtToken;
    public String channel;
    public long userId;
    public String brand;
    public String model;
    public String product;
    public int versionCode;

    /**
     * Empty constructor for building a bean field by field with the setters; every field keeps its
     * Java default until set.
     */
    public UserInfoBean() {
    }


    public String getAppKey() {
        return appKey;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    public String getToken() {
        return token;
    }

    public long getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public long getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(deviceId);
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeLong(townId);
        parcel.writeString(townName);
        parcel.writeString(token);
        parcel.writeString(version);
        parcel.writeString(appKey);
        parcel.writeString(jwtToken);
        parcel.writeString(channel);
        parcel.writeLong(userId);
        parcel.writeString(brand);
        parcel.writeString(model);
        parcel.writeString(product);
        parcel.writeInt(versionCode);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them; a Parcel keeps no field
     * names, so a mismatch puts data in the wrong fields or misreads later ones.
     */
    public UserInfoBean(Parcel parcel) {
        this.deviceId = parcel.readString();
        this.latitude = parcel.readString();
        this.longitude = parcel.readString();
        this.townId = parcel.readLong();
        this.townName = parcel.readString();
        this.token = parcel.readString();
        this.version = parcel.readString();
        this.appKey = parcel.readString();
        this.jwtToken = parcel.readString();
        this.channel = parcel.readString();
        this.userId = parcel.readLong();
        this.brand = parcel.readString();
        this.model = parcel.readString();
        this.product = parcel.readString();
        this.versionCode = parcel.readInt();
    }


}
