/*
 * Serializable model of a company brand: its id, name, short and long introductions, logo, several
 * image addresses, an image list, a welfare list, a video with its cover, an active value and a
 * count. Every String getter turns null into an empty string, and the two list getters return a
 * new empty ArrayList when the field is null. Callers of the getters therefore never get null, but
 * must use the setters to keep a list.
 */
package com.obdatix.customer.jobs.velreno.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keep marks the class so it is not removed when the build minifies code.
 */
@Keep
public class CompanyBrandEntity implements Serializable {
    /**
     * The id is a string, so getId returns "" rather than 0 when it is unset.
     */
    public String id;
    public List<String> brandWelfareList;
    public String brandName;
    public String smallBriefIntroduction;
    public String briefIntroduction;
    public String logoDentification;
    public String homePageImage;
    public String detailImage;
    public String loginImage;
    public List<String> imageStringList;
    public String video;
    public String videoImage;
    /**
     * active is held as text rather than a boolean, and its getter returns "" when it is unset.
     */
    public String active;
    /**
     * Primitive, so an absent count reads as 0.
     */
    public int sameCount;

    public String getActive() {
        return active == null ? "" : active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Example: while brandWelfareList is null, adding to the returned list changes nothing on the
     * entity.
     */
    public List<String> getBrandWelfareList() {
        return brandWelfareList == null ? new ArrayList<String>() : brandWelfareList;
    }

    public void setBrandWelfareList(List<String> brandWelfareList) {
        this.brandWelfareList = brandWelfareList;
    }

    public String getBriefIntroduction() {
        return briefIntroduction == null ? "" : briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getDetailImage() {
        return detailImage == null ? "" : detailImage;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public String getHomePageImage() {
        return homePageImage == null ? "" : homePageImage;
    }

    public void setHomePageImage(String homePageImage) {
        this.homePageImage = homePageImage;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Same fallback as getBrandWelfareList: a new empty list on each call while the field is null.
     */
    public List<String> getImageStringList() {
        return imageStringList == null ? new ArrayList<String>() : imageStringList;
    }

    public void setImageStringList(List<String> imageStringList) {
        this.imageStringList = imageStringList;
    }

    public String getLoginImage() {
        return loginImage == null ? "" : loginImage;
    }

    public void setLoginImage(String loginImage) {
        this.loginImage = loginImage;
    }

    public String getLogoDentification() {
        return logoDentification == null ? "" : logoDentification;
    }

    public void setLogoDentification(String logoDentification) {
        this.logoDentification = logoDentification;
    }

    public int getSameCount() {
        return sameCount;
    }

    public void setSameCount(int sameCount) {
        this.sameCount = sameCount;
    }

    public String getSmallBriefIntroduction() {
        return smallBriefIntroduction == null ? "" : smallBriefIntroduction;
    }

    public void setSmallBriefIntroduction(String smallBriefIntroduction) {
        this.smallBriefIntroduction = smallBriefIntroduction;
    }

    public String getVideo() {
        return video == null ? "" : video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoImage() {
        return videoImage == null ? "" : videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}
