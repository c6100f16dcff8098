/*
 * Holds a company summary with a page of part-time jobs and a page of internships, and classifies
 * it by which of the two pages has results. All four checks share one rule: a page counts as empty
 * when it is null, when its results are null, or when its results have no items. For any state,
 * exactly one of haveNoAnyData, havePartJobAndIntern, onlyIntern and onlyPartJob returns true.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.ShareContentClassifys;

import java.io.Serializable;
import java.util.List;

public class CompanySummaryEntity implements Serializable {
  public int companyId;//公司id
  public int townId;
  public int areaId;//区域
  public String qq; //QQ号码
  public String address, introduction, chargerName, position,
          email;//公司信息(联系方式)
  public String logo, backgroundImage, name, brandName;//品牌 公司名称 logo背景
  public int evaluateCount;
  public EvaluationStar evaluationStar;
  public List<CompanyImage> companyImage;
  public KVBean industry, authenticated, companyType, companyScale;
  public String processProportion, processTime;
  public CompanyWorkListEntity pagePartJobs;//兼职分组列表
  public PracticeEntity pagePractices;//实习列表
  public ShareContentClassifys shareContentClassifys;//公司分享信息
  public String companyShareUrl, companyShareLogo, companyShareTitle, companyShareContent;
  public CompanyEyeCheckInfo companyEyeCheckInfo;
  public String companyShareProgramUrl;

  /**
   * Example: with pagePartJobs null and pagePractices holding zero results, this returns true. For
   * a size, the <= 0 test is the same as == 0.
   */
  public boolean haveNoAnyData() {
    if (pagePartJobs == null || pagePartJobs.getResults() == null || pagePartJobs.getResults().size() <= 0) {
      if (pagePractices == null || pagePractices.getResults() == null || pagePractices.getResults().size() == 0) {
        return true;
      }
    }
    return false;
  }

  public boolean havePartJobAndIntern() {
    if (pagePartJobs != null && pagePartJobs.getResults() != null && pagePartJobs.getResults().size() > 0) {
      if (pagePractices != null && pagePractices.getResults() != null && pagePractices.getResults().size() > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Example: two internships and a null pagePartJobs give true. Add one part-time job and this
   * turns false, while havePartJobAndIntern becomes true instead.
   */
  public boolean onlyIntern() {
    if (pagePractices != null && pagePractices.getResults() != null && pagePractices.getResults().size() > 0) {
      if (pagePartJobs == null || pagePartJobs.getResults() == null || pagePartJobs.getResults().size() == 0) {
        return true;
      }
    }
    return false;
  }

  public boolean onlyPartJob() {
    if (pagePartJobs != null && pagePartJobs.getResults() != null && pagePartJobs.getResults().size() > 0) {
      if (pagePractices == null || pagePractices.getResults() == null || pagePractices.getResults().size() == 0) {
        return true;
      }
    }
    return false;
  }
}
