/*
 * Holds one company's profile: identifiers and display ints, share texts and links, logo, name and
 * introduction, a team list, index images, check info and share classifications. The string
 * getters turn null into an empty string and the list getters turn null into a new empty list,
 * while the int getters and the two object getters return fields as stored. The fields are also
 * public, so code that reads them directly bypasses those null defaults.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.ShareContentClassifys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes team, companyIndexImages, companyEyeCheckInfo and
 * shareContentClassifys, so any object held there must itself be Serializable, or writing fails
 * with NotSerializableException.
 */
public class RpoCompanyInfoEntity implements Serializable {
    //老板ID
    public int bossAccountId;
    //B端组织角色
    public int orgRole;
    //企业展示样式
    public int style;

    public String companyShareContent;
    public String companyShareLogo;
    public String companyShareProgramUrl;
    public String companyShareTitle;
    public String companyShareUrl;
    public String introduction;
    public String logo;
    public String name;
    public String serviceUrl;
    //企业标签类型
    public int companyLabelType;


    public List<RecruitmentTeamEntity> team;

    public List<CompanyIndexImageEntity> companyIndexImages;

    public CompanyEyeCheckInfo companyEyeCheckInfo;

    public ShareContentClassifys shareContentClassifys;

    public int getBossAccountId() {
        return bossAccountId;
    }

    /**
     * Returns the field unchanged, so unlike the string and list getters here it can yield null.
     */
    public CompanyEyeCheckInfo getCompanyEyeCheckInfo() {
        return companyEyeCheckInfo;
    }

    public void setCompanyEyeCheckInfo(CompanyEyeCheckInfo companyEyeCheckInfo) {
        this.companyEyeCheckInfo = companyEyeCheckInfo;
    }

    public void setBossAccountId(int bossAccountId) {
        this.bossAccountId = bossAccountId;
    }

    public List<CompanyIndexImageEntity> getCompanyIndexImages() {
        // A null field yields a fresh ArrayList on each call, and that list is not stored back, so
        // anything added to it is lost. For example, with companyIndexImages null,
        // getCompanyIndexImages().add(x) leaves the field null. Use setCompanyIndexImages to keep
        // a list.
        return companyIndexImages != null ? companyIndexImages : new ArrayList<>();
    }

    public void setCompanyIndexImages(List<CompanyIndexImageEntity> companyIndexImages) {
        this.companyIndexImages = companyIndexImages;
    }

    public int getCompanyLabelType() {
        return companyLabelType;
    }

    public void setCompanyLabelType(int companyLabelType) {
        this.companyLabelType = companyLabelType;
    }

    public String getCompanyShareContent() {
        // A missing value and an explicit empty string look the same through this getter; the
        // other string getters below follow the same rule.
        return companyShareContent != null ? companyShareContent : "";
    }

    public void setCompanyShareContent(String companyShareContent) {
        this.companyShareContent = companyShareContent;
    }

    public String getCompanyShareLogo() {
        return companyShareLogo != null ? companyShareLogo : "";
    }

    public void setCompanyShareLogo(String companyShareLogo) {
        this.companyShareLogo = companyShareLogo;
    }

    public String getCompanyShareProgramUrl() {
        return companyShareProgramUrl != null ? companyShareProgramUrl : "";
    }

    public void setCompanyShareProgramUrl(String companyShareProgramUrl) {
        this.companyShareProgramUrl = companyShareProgramUrl;
    }

    public String getCompanyShareTitle() {
        return companyShareTitle != null ? companyShareTitle : "";
    }

    public void setCompanyShareTitle(String companyShareTitle) {
        this.companyShareTitle = companyShareTitle;
    }

    public String getCompanyShareUrl() {
        return companyShareUrl != null ? companyShareUrl : "";
    }

    public void setCompanyShareUrl(String companyShareUrl) {
        this.companyShareUrl = companyShareUrl;
    }

    public String getIntroduction() {
        return introduction != null ? introduction : "";
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLogo() {
        return logo != null ? logo : "";
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrgRole() {
        return orgRole;
    }

    public void setOrgRole(int orgRole) {
        this.orgRole = orgRole;
    }

    public String getServiceUrl() {
        return serviceUrl != null ? serviceUrl : "";
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * Returns the stored reference as is, which is null until it is set.
     */
    public ShareContentClassifys getShareContentClassifys() {
        return shareContentClassifys;
    }

    public void setShareContentClassifys(ShareContentClassifys shareContentClassifys) {
        this.shareContentClassifys = shareContentClassifys;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<RecruitmentTeamEntity> getTeam() {
        // Same rule as getCompanyIndexImages: a null team reads as size 0, but nothing added to
        // that returned list reaches the field.
        return team != null ? team : new ArrayList<>();
    }

    public void setTeam(List<RecruitmentTeamEntity> team) {
        this.team = team;
    }
}
