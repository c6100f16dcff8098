/*
 * Holds the detail record of a featured brand: ids, text, image and video links, label and welfare
 * lists, and a points ratio. Each String getter turns a null field into "", and each List getter
 * turns a null field into a new empty ArrayList, so callers can render without null checks. The
 * int fields fall back to 0 when never set. Fields are public, so code that reads them directly
 * skips those fallbacks. The class is Serializable, so any field added later must be serializable
 * or transient for the object to be written whole.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamousDetailEntity implements Serializable {
    /**
     * Like the other int fields this is 0 when never set, so an unset id cannot be told from a
     * real 0.
     */
    public int companyFamousBrandId;

    public String brandName;

    public String avatarUrl;

    public String title;

    public List<String> labels;

    public List<String> brandWelfareList;

    public String briefIntroduction;

    public List<String> imageStringList;

    public String video;

    public String videoImage;

    public String videoUrl;

    public String shareDescription;

    public String loginImage;

    public String smallBriefIntroduction;

    public int enterprisesEvaluationId;

    //积分倍率
    public int pointRatioNumber;

    public int companyLabelType;

    public int getCompanyFamousBrandId() {
        return companyFamousBrandId;
    }

    public void setCompanyFamousBrandId(int companyFamousBrandId) {
        this.companyFamousBrandId = companyFamousBrandId;
    }

    public List<String> getBrandWelfareList() {
        // When the field is null a fresh list is returned on each call and not stored back, so
        // items added to it are lost; use setBrandWelfareList to keep a list.
        return brandWelfareList == null ? new ArrayList<>() :brandWelfareList;
    }

    public void setBrandWelfareList(List<String> brandWelfareList) {
        this.brandWelfareList = brandWelfareList;
    }

    public String getBriefIntroduction() {
        // Null reads as "", so callers cannot tell an unset introduction from an empty one.
        return briefIntroduction == null ? "" : briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public List<String> getImageStringList() {
        // Same fallback as getBrandWelfareList: a new empty list, not attached to the field.
        return imageStringList == null ? new ArrayList<>() :imageStringList;
    }

    public void setImageStringList(List<String> imageStringList) {
        this.imageStringList = imageStringList;
    }


    public String getVideoImage() {
        return videoImage == null ? "" : videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public int getCompanyLabelType() {
        return companyLabelType;
    }

    public void setCompanyLabelType(int companyLabelType) {
        this.companyLabelType = companyLabelType;
    }

    public String getVideo() {
        // Null becomes "", as with the other link getters (videoImage, videoUrl, avatarUrl,
        // loginImage).
        return video == null ? "" : video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<String> getLabels() {
        // A null labels field yields a new empty list each call; changes to it do not reach the
        // field.
        return labels == null ? new ArrayList<>() :labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShareDescription() {
        return shareDescription == null ? "" : shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getLoginImage() {
        return loginImage == null ? "" : loginImage;
    }

    public void setLoginImage(String loginImage) {
        this.loginImage = loginImage;
    }

    public String getSmallBriefIntroduction() {
        return smallBriefIntroduction == null ? "" : smallBriefIntroduction;
    }

    public void setSmallBriefIntroduction(String smallBriefIntroduction) {
        this.smallBriefIntroduction = smallBriefIntroduction;
    }

    /**
     * Plain int with no fallback: 0 when unset.
     */
    public int getPointRatioNumber() {
        return pointRatioNumber;
    }

    public void setPointRatioNumber(int pointRatioNumber) {
        this.pointRatioNumber = pointRatioNumber;
    }

    public int getEnterprisesEvaluationId() {
        return enterprisesEvaluationId;
    }

    public void setEnterprisesEvaluationId(int enterprisesEvaluationId) {
        this.enterprisesEvaluationId = enterprisesEvaluationId;
    }
}
