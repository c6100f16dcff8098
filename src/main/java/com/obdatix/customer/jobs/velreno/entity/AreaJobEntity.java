/*
 * Serializable model of one job listing with its id, type, text fields, coordinates kept as
 * strings, jump targets and a nearby-district list. Every String getter returns an empty string in
 * place of null, and both list getters return a new empty ArrayList when the field is null. That
 * fallback list is not stored, so adding to it leaves the field null; use the setters to attach a
 * list.
 */
package com.obdatix.customer.jobs.velreno.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaJobEntity implements Serializable {
    public long partJobId;
    public int dataType;
    /**
     * Coordinates and distance are stored as strings, so any numeric use needs parsing by the
     * caller.
     */
    public String title, addressDetail, addressBuilding, salary, salary_UNIT, logo, latitude, longitude, distance, green_BEANS, welfare, titleSimple;
    /**
     * Every element must be Serializable for the whole entity to serialize.
     */
    public List<JumpEntity> jumps;

    public String getAddressBuilding() {
        return addressBuilding == null ? "" : addressBuilding;
    }

    public String getAddressDetail() {
        return addressDetail == null ? "" : addressDetail;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public String getGreen_BEANS() {
        return green_BEANS == null ? "" : green_BEANS;
    }

    /**
     * Example: while jumps is null, two calls return two different empty lists.
     */
    public List<JumpEntity> getJumps() {
        return jumps == null ? new ArrayList<JumpEntity>() : jumps;
    }

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    /**
     * partJobId is a primitive, so an unset id reads as 0.
     */
    public long getPartJobId() {
        return partJobId;
    }

    public String getSalary() {
        return salary == null ? "" : salary;
    }

    public String getSalary_UNIT() {
        return salary_UNIT == null ? "" : salary_UNIT;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTitleSimple() {
        return titleSimple == null ? "" : titleSimple;
    }

    public String getWelfare() {
        return welfare == null ? "" : welfare;
    }


    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGreen_BEANS(String green_BEANS) {
        this.green_BEANS = green_BEANS;
    }

    public void setJumps(List<JumpEntity> jumps) {
        this.jumps = jumps;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalary_UNIT(String salary_UNIT) {
        this.salary_UNIT = salary_UNIT;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSimple(String titleSimple) {
        this.titleSimple = titleSimple;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }


    /**
     * This field is not transient, so it is serialized with the rest of the entity and its
     * DistrictEntity elements must be Serializable too.
     */
    public List<DistrictEntity> mNearbyList;

    public List<DistrictEntity> getNearbyList() {

        // Same null fallback as getJumps: a fresh empty list on each call.
        return mNearbyList == null ? new ArrayList<DistrictEntity>() : mNearbyList;
    }

    public void setNearbyList(List<DistrictEntity> nearbyList) {
        this.mNearbyList = nearbyList;
    }
}
