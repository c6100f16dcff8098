/*
 * Holds a company profile in a second, smaller shape: the logo and name live in companyLogo and
 * companyName, and the images come as a list of CompanyImage records. Every field is public, with
 * a plain getter and setter that pass values through without checks or null defaults, so getters
 * for unset objects and lists return null. Only companyId (0L) and companyStarCount (5) start with
 * a value. toString prints most fields but leaves out backgroundImage, companyScale and
 * authenticated.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.ChineseMode;

import java.io.Serializable;
import java.util.List;

@Keep
public class CompanyMode implements Serializable {

  /**
   * companyId : 0
   * companyLogo : string
   * companyName : string
   * townId : 0
   * areaId : 0
   * address : string
   * telephone : string
   * introduction : string
   * industry : {"number":0,"value":"string"}
   * chargerName : string
   * position : string
   * mobile : string
   * qq : string
   * email : string
   * companyImage : [{"companyImageId":1,"imageMax":"string","imageMin":"string"}]
   * remark : string
   * backgroundImage : string
   */

  public Long companyId = 0L;
  public String companyLogo;
  public String companyName;
  public Long townId;
  public Long areaId;
  public String address;
  public String telephone;
  public String introduction;
  public ChineseMode industry;
  public String chargerName;
  public String position;
  public String mobile;
  public String qq;
  public String email;
  /**
   * Each CompanyImage carries both a large and a small image address. The list may be null, and
   * getCompanyImage returns this same list rather than a copy.
   */
  public List<CompanyImage> companyImage;
  public String remark;
  public String backgroundImage;
  /**
   * Starts at 5 and changes only through setCompanyStarCount or a direct write. Nothing in this
   * class derives it from evaluationStar.
   */
  public float companyStarCount = 5;//企业星数
  public EvaluationStar evaluationStar;//评分计数
  /**
   * A list of WorkListBean entries that stays null until it is assigned.
   */
  public List<WorkListBean> pagePartJobs;
  /**
   * 公司规模
   */
  public ChineseMode companyScale;
  /**
   * Kept as a plain String, unlike the boolean enterpriseAuth flag of CompanyEntity. It is not
   * printed by toString.
   */
  public String authenticated;
  /**
   * 分享所需-分享链接的地址
   */
  public String companyShareUrl;
  /**
   * 分享所需-商品图片的真实地址
   */
  public String companyShareLogo;
  /**
   * 分享所需-商品主标题
   */
  public String companyShareTitle;
  /**
   * 分享所需-列表展示的商品信息(副标题)
   */
  public String companyShareContent;
  public String accountName;  // 账号名称
  /**
   * A primitive boolean, so an instance that never set it reads as false.
   */
  public boolean hasApplyPartJob; // 该用户之前对该企业是否已经成功应聘过

  public String getAccountName() {
    return accountName;
  }

  public String getAddress() {
    return address;
  }

  public Long getAreaId() {
    return areaId;
  }

  public String getAuthenticated() {
    return authenticated;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public String getChargerName() {
    return chargerName;
  }

  /**
   * Returns 0L until an id is assigned. A null can appear only through setCompanyId(null) or a
   * direct write of null to the public field.
   */
  public Long getCompanyId() {
    return companyId;
  }

  /**
   * Returns the live list or null, so callers that loop over it must check for null first.
   */
  public List<CompanyImage> getCompanyImage() {
    return companyImage;
  }

  public String getCompanyLogo() {
    return companyLogo;
  }

  public String getCompanyName() {
    return companyName;
  }

  public ChineseMode getCompanyScale() {
    return companyScale;
  }

  public String getCompanyShareContent() {
    return companyShareContent;
  }

  public String getCompanyShareLogo() {
    return companyShareLogo;
  }

  public String getCompanyShareTitle() {
    return companyShareTitle;
  }

  public String getCompanyShareUrl() {
    return companyShareUrl;
  }

  /**
   * Reports 5 for a new instance, even when no rating has been set.
   */
  public float getCompanyStarCount() {
    return companyStarCount;
  }

  public String getEmail() {
    return email;
  }

  public EvaluationStar getEvaluationStar() {
    return evaluationStar;
  }

  public ChineseMode getIndustry() {
    return industry;
  }

  public String getIntroduction() {
    return introduction;
  }

  public String getMobile() {
    return mobile;
  }

  public List<WorkListBean> getPagePartJobs() {
    return pagePartJobs;
  }

  public String getPosition() {
    return position;
  }

  public String getQq() {
    return qq;
  }

  public String getRemark() {
    return remark;
  }

  public String getTelephone() {
    return telephone;
  }

  public Long getTownId() {
    return townId;
  }

  public boolean isHasApplyPartJob() {
    return hasApplyPartJob;
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAreaId(Long areaId) {
    this.areaId = areaId;
  }

  public void setAuthenticated(String authenticated) {
    this.authenticated = authenticated;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  public void setChargerName(String chargerName) {
    this.chargerName = chargerName;
  }

  /**
   * Accepts null, which replaces the 0L default.
   */
  public void setCompanyId(Long companyId) {
    this.companyId = companyId;
  }

  public void setCompanyImage(List<CompanyImage> companyImage) {
    this.companyImage = companyImage;
  }

  public void setCompanyLogo(String companyLogo) {
    this.companyLogo = companyLogo;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public void setCompanyScale(ChineseMode companyScale) {
    this.companyScale = companyScale;
  }

  public void setCompanyShareContent(String companyShareContent) {
    this.companyShareContent = companyShareContent;
  }

  public void setCompanyShareLogo(String companyShareLogo) {
    this.companyShareLogo = companyShareLogo;
  }

  public void setCompanyShareTitle(String companyShareTitle) {
    this.companyShareTitle = companyShareTitle;
  }

  public void setCompanyShareUrl(String companyShareUrl) {
    this.companyShareUrl = companyShareUrl;
  }

  public void setCompanyStarCount(float companyStarCount) {
    this.companyStarCount = companyStarCount;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEvaluationStar(EvaluationStar evaluationStar) {
    this.evaluationStar = evaluationStar;
  }

  public void setHasApplyPartJob(boolean hasApplyPartJob) {
    this.hasApplyPartJob = hasApplyPartJob;
  }

  public void setIndustry(ChineseMode industry) {
    this.industry = industry;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setPagePartJobs(List<WorkListBean> pagePartJobs) {
    this.pagePartJobs = pagePartJobs;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public void setQq(String qq) {
    this.qq = qq;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public void setTownId(Long townId) {
    this.townId = townId;
  }

  @Override
  public String toString() {
    // Concatenates the fields into one line, so nulls print as null. companyImage is printed
    // through List.toString, and because CompanyImage has no toString of its own, each element
    // shows as its class name and hash code. Contact fields such as mobile, qq and email appear in
    // full.
    return "CompanyMode{" +
            "companyId=" + companyId +
            ", companyLogo='" + companyLogo + '\'' +
            ", companyName='" + companyName + '\'' +
            ", townId=" + townId +
            ", areaId=" + areaId +
            ", address='" + address + '\'' +
            ", telephone='" + telephone + '\'' +
            ", introduction='" + introduction + '\'' +
            ", industry=" + industry +
            ", chargerName='" + chargerName + '\'' +
            ", position='" + position + '\'' +
            ", mobile='" + mobile + '\'' +
            ", qq='" + qq + '\'' +
            ", email='" + email + '\'' +
            ", companyImage=" + companyImage +
            ", remark='" + remark + '\'' +
            ", companyStarCount=" + companyStarCount +
            ", evaluationStar=" + evaluationStar +
            ", pagePartJobs=" + pagePartJobs +
            ", companyShareUrl='" + companyShareUrl + '\'' +
            ", companyShareLogo='" + companyShareLogo + '\'' +
            ", companyShareTitle='" + companyShareTitle + '\'' +
            ", companyShareContent='" + companyShareContent + '\'' +
            ", accountName='" + accountName + '\'' +
            ", hasApplyPartJob=" + hasApplyPartJob +
            '}';
  }
}
