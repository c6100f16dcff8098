/*
 * Holds one delivery address record: ids for province, area and town, the text address and region,
 * a contact phone, a consignee name and a default flag. The fields are public and are also exposed
 * through plain getter and setter pairs. @Keep stops the code shrinker from removing or renaming
 * them.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AddressDetailResp implements Serializable {
    public int addressId;
    public int provinceId;
    public int areaId;
    public int townId;
    public String address;
    public String region;
    public String tel;
    public String consigneeName;
    public boolean isDefault;

    /**
     * These getters return fields exactly as stored, so an absent string comes back null and an
     * absent id comes back 0.
     */
    public String getAddress() {
        return address;
    }

    public int getAddressId() {
        return addressId;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getRegion() {
        return region;
    }

    public String getTel() {
        return tel;
    }

    public int getTownId() {
        return townId;
    }

    /**
     * The getter is named isIsDefault, so bean-style tools see a property called isDefault, which
     * matches setIsDefault.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }
}
