/*
 * Holds one company's full profile as shown to a job seeker: location ids, contact details,
 * industry and scale, rating figures, a page of jobs, sharing texts, favourite state, photos,
 * qualification list and account flags. Every field is public, and all but companyWhite also have
 * a getter and a setter. The setters do no checks, so writing a field directly has the same effect
 * as calling its setter. Only getAuthList and getCompanyStarBgDetail soften null, so the other
 * getters for objects, strings and lists can return null until a value is assigned. The class is
 * Serializable, and toString prints only a selected subset of the fields.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.ChineseMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class CompanyEntity implements Serializable {

  /**
   * A boxed Long that starts at 0L rather than null, so a fresh instance reads as id 0.
   * setCompanyId(null) can still make it null, and unboxing that value would throw
   * NullPointerException.
   */
  public Long companyId = 0L;
  /**
   * 背景图片路径
   */
  public String backgroundImage;
  /**
   * 镇Id
   */
  public Long townId;
  /**
   * 区Id
   */
  public Long areaId;
  /**
   * 企业地址
   */
  public String address;
  /**
   * 联系电话
   */
  public String telephone;
  /**
   * 企业简介
   */
  public String introduction;
  /**
   * 所属行业
   */
  public ChineseMode industry;
  /**
   * 规模
   */
  public ChineseMode companyScale;
  /**
   * 认证状态
   */
  public String authenticated;
  /**
   * 联系人姓名
   */
  public String chargerName;
  /**
   * 职位
   */
  public String position;
  /**
   * 手机号码
   */
  public String mobile;
  /**
   * QQ号码
   */
  public String qq;
  /**
   * 邮箱
   */
  public String email;
  /**
   * 企业备注
   */
  public String remark;
  /**
   * Starts at 5 and is never recomputed in this class. It is independent of evaluateStar and
   * starNumber, so setting one of the three leaves the other two unchanged.
   */
  public float companyStarCount = 5;//企业星数
  public EvaluationStar evaluationStar;//评分计数
  /**
   * Also defaults to 5, while starNumber below defaults to 0. An instance that never had ratings
   * assigned therefore reports 5 here and 0 for starNumber.
   */
  public float evaluateStar = 5;//企业星数
  public float starNumber;
  public String headImg;
  /**
   * 公司logo地址
   */
  public String logo;
  /**
   * 公司名称
   */
  public String name;
  /**
   * 单数占比
   */
  public String processProportion;
  /**
   * 处理时间
   */
  public String processTime;
  /**
   * May be null. getPagePartJobs hands back this same list, so changes made through it change the
   * entity.
   */
  public List<WorkListBean> pagePartJobs;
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
  /**
   * A primitive boolean that defaults to false. This flag, companyStarUrl and companyStarBgDetail
   * are all left out of toString.
   */
  public boolean companyStar;//收藏标识
  public String companyStarUrl;//收藏icon
  public String companyStarBgDetail;//收藏文字
  /**
   * Because the field name already begins with "is", its accessors are isOfficialAccount() and
   * setOfficialAccount(), so the bean property name is officialAccount.
   */
  public boolean isOfficialAccount;//是否关注公众号
  public int companyLabelType;  // 企业vip类型
  public String accountName;  // 账号名称
  public int companyType; // 企业类型
  public boolean hasApplyPartJob; // 该用户之前对该企业是否已经成功应聘过
  public List<String> companyPhotos;//企业相册
  public List<AuthEntity> authList;//资质列表
  public boolean enterpriseDeposit;
  public boolean enterpriseAuth;//认证状态
  /**
   * This flag has no getter or setter, so it can be read and written only as a public field.
   */
  public boolean companyWhite;//白名单企业（可线上联系）
  public String active;//企业号状态

  public String getAccountName() {
    return accountName;
  }

  public String getActive() {
    return active;
  }

  public String getAddress() {
    return address;
  }

  public Long getAreaId() {
    return areaId;
  }

  /**
   * Never returns null. When authList is null, each call builds a new empty ArrayList and does not
   * store it, so anything added to that returned list is lost and authList stays null.
   */
  public List<AuthEntity> getAuthList() {
    return authList == null ? new ArrayList<>() : authList;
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

  public Long getCompanyId() {
    return companyId;
  }

  public int getCompanyLabelType() {
    return companyLabelType;
  }

  /**
   * Returns the stored list itself, or null. Unlike getAuthList, there is no empty-list fallback
   * here.
   */
  public List<String> getCompanyPhotos() {
    return companyPhotos;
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
   * Maps null to the empty string so the text can be shown directly. An empty or other string that
   * was set is returned as is.
   */
  public String getCompanyStarBgDetail() {
    return companyStarBgDetail == null ? "" : companyStarBgDetail;
  }

  public float getCompanyStarCount() {
    return companyStarCount;
  }

  public String getCompanyStarUrl() {
    return companyStarUrl;
  }

  public int getCompanyType() {
    return companyType;
  }

  public String getEmail() {
    return email;
  }

  public float getEvaluateStar() {
    return evaluateStar;
  }

  public EvaluationStar getEvaluationStar() {
    return evaluationStar;
  }

  public String getHeadImg() {
    return headImg;
  }

  public ChineseMode getIndustry() {
    return industry;
  }

  public String getIntroduction() {
    return introduction;
  }

  public String getLogo() {
    return logo;
  }

  public String getMobile() {
    return mobile;
  }

  public String getName() {
    return name;
  }

  public List<WorkListBean> getPagePartJobs() {
    return pagePartJobs;
  }

  public String getPosition() {
    return position;
  }

  public String getProcessProportion() {
    return processProportion;
  }

  public String getProcessTime() {
    return processTime;
  }

  public String getQq() {
    return qq;
  }

  public String getRemark() {
    return remark;
  }

  public float getStarNumber() {
    return starNumber;
  }

  public String getTelephone() {
    return telephone;
  }

  public Long getTownId() {
    return townId;
  }


  public boolean isCompanyStar() {
    return companyStar;
  }

  public boolean isEnterpriseAuth() {
    return enterpriseAuth;
  }

  public boolean isEnterpriseDeposit() {
    return enterpriseDeposit;
  }

  public boolean isHasApplyPartJob() {
    return hasApplyPartJob;
  }

  public boolean isOfficialAccount() {
    return isOfficialAccount;
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public void setActive(String active) {
    this.active = active;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAreaId(Long areaId) {
    this.areaId = areaId;
  }

  public void setAuthList(List<AuthEntity> authList) {
    this.authList = authList;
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

  public void setCompanyLabelType(int companyLabelType) {
    this.companyLabelType = companyLabelType;
  }

  public void setCompanyPhotos(List<String> companyPhotos) {
    this.companyPhotos = companyPhotos;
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

  public void setCompanyStar(boolean companyStar) {
    this.companyStar = companyStar;
  }

  public void setCompanyStarBgDetail(String companyStarBgDetail) {
    this.companyStarBgDetail = companyStarBgDetail;
  }

  public void setCompanyStarCount(float companyStarCount) {
    this.companyStarCount = companyStarCount;
  }

  public void setCompanyStarUrl(String companyStarUrl) {
    this.companyStarUrl = companyStarUrl;
  }

  public void setCompanyType(int companyType) {
    this.companyType = companyType;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEnterpriseAuth(boolean enterpriseAuth) {
    this.enterpriseAuth = enterpriseAuth;
  }

  public void setEnterpriseDeposit(boolean enterpriseDeposit) {
    this.enterpriseDeposit = enterpriseDeposit;
  }

  public void setEvaluateStar(float evaluateStar) {
    this.evaluateStar = evaluateStar;
  }

  public void setEvaluationStar(EvaluationStar evaluationStar) {
    this.evaluationStar = evaluationStar;
  }

  public void setHasApplyPartJob(boolean hasApplyPartJob) {
    this.hasApplyPartJob = hasApplyPartJob;
  }

  public void setHeadImg(String headImg) {
    this.headImg = headImg;
  }

  public void setIndustry(ChineseMode industry) {
    this.industry = industry;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Writes the isOfficialAccount field. The parameter name drops the "is" prefix, to match the
   * isOfficialAccount() getter.
   */
  public void setOfficialAccount(boolean officialAccount) {
    isOfficialAccount = officialAccount;
  }

  public void setPagePartJobs(List<WorkListBean> pagePartJobs) {
    this.pagePartJobs = pagePartJobs;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public void setProcessProportion(String processProportion) {
    this.processProportion = processProportion;
  }

  public void setProcessTime(String processTime) {
    this.processTime = processTime;
  }

  public void setQq(String qq) {
    this.qq = qq;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setStarNumber(float starNumber) {
    this.starNumber = starNumber;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
  }

  public void setTownId(Long townId) {
    this.townId = townId;
  }

  @Override
  public String toString() {
    // Builds the text by concatenation, so null fields appear as the word null and floats appear
    // as, for example, 5.0. It prints only part of the state: starNumber, headImg, companyStar,
    // companyStarUrl, companyStarBgDetail, isOfficialAccount, companyLabelType, companyType,
    // companyPhotos, authList, enterpriseDeposit, enterpriseAuth, companyWhite and active are left
    // out. Contact fields such as telephone, mobile, qq and email are printed in full, and nested
    // objects use their own toString.
    return "CompanyEntity{" +
            "companyId=" + companyId +
            ", backgroundImage='" + backgroundImage + '\'' +
            ", townId=" + townId +
            ", areaId=" + areaId +
            ", address='" + address + '\'' +
            ", telephone='" + telephone + '\'' +
            ", introduction='" + introduction + '\'' +
            ", industry=" + industry +
            ", companyScale=" + companyScale +
            ", authenticated='" + authenticated + '\'' +
            ", chargerName='" + chargerName + '\'' +
            ", position='" + position + '\'' +
            ", mobile='" + mobile + '\'' +
            ", qq='" + qq + '\'' +
            ", email='" + email + '\'' +
            ", remark='" + remark + '\'' +
            ", companyStarCount=" + companyStarCount +
            ", evaluationStar=" + evaluationStar +
            ", evaluateStar=" + evaluateStar +
            ", logo='" + logo + '\'' +
            ", name='" + name + '\'' +
            ", processProportion='" + processProportion + '\'' +
            ", processTime='" + processTime + '\'' +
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
