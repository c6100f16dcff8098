/*
 * Holds one user's profile, resume, practice, certificate, task and statistics data as public
 * fields with matching accessors, plus a non-static inner IntTask type for task entries. Many
 * strings start as "" and the practice, certificate, image and free-time lists start as empty
 * lists, while other references start null, so readers must null-check those. The only logic is in
 * the sex checks: isOther rewrites an "OTHER" key to "MALE" in place, which changes what isMale
 * returns afterwards, so it must run first when OTHER should count as male. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.obdatix.customer.me.entity;

import com.obdatix.common.entity.KVBean;
import androidx.annotation.Keep;

import com.obdatix.common.entity.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class UserEntity implements Serializable {
    /**
     * Counters start at 0 and strings such as email start at "", so a fresh instance reports empty
     * values rather than null for them; authenticateStatus and evaluationStar have no initializer
     * and start null.
     */
    public int applyCount = 0;
    /**
     * 用户授权状态
     */
    public String authenticateStatus;
    public String evaluationStar;
    public String email = "";
    public String headImg = "";
    public String healthCertificate = "";
    public String introduction = "";
    public String money = "";
    public String name = "";

    /**
     * Both practice lists hold PracticeBean, so which kind an entry is depends only on the list
     * that holds it.
     */
    public List<PracticeBean> socialPractices = new ArrayList<>(); // 社会实践
    public List<PracticeBean> userSchoolPractices = new ArrayList<>();  //校园实践
    public List<CertificateBean> userCertificates = new ArrayList<>();
    public List<PhotoBean> userImages = new ArrayList<>();
    public String birthday = "";
    /**
     * userEducation holds a single entry and userEducations a list; each is set on its own and
     * neither is derived from the other here. userEducations starts null, unlike the lists above.
     */
    public UserEduBean userEducation;
    public List<UserEduBean> userEducations;
    public int profession = 0;
    public List<Integer> userFreeTimeMatchIds = new ArrayList<>();
    public int userId = 0;
    /**
     * Starts null, not empty, so callers must check before iterating.
     */
    public List<UserTagVos> userTags;
    public int favoriteCount = 0;
    public int applyNumber = 0;
    public String midSource = "";
    /**
     * Read through sex.key by isOther, isMale and isFemale; it starts null, and then all three
     * return false.
     */
    public KVBean sex;
    public String mobile = "";
    public boolean perfectResume;
    public String resumeFinishTitle;
    public int openResume;
    public int resumePercent;
    /**
     * Both names are declared on one line and both start null.
     */
    public String score,schoolName;
    public String userUuid;
    public String schoolType;
    /**
     * This list and integralTask both start null until set.
     */
    public List<PersonalVariableMenu> personalVariableMenu; // 个人中心代发菜单配置
    /**
     * Entries are the inner IntTask type declared at the end of this class.
     */
    public List<IntTask> integralTask;// 积分任务
    public TaskScoreEntity taskScore;// 积分任务完成个数
    public boolean status;//是否完成设置密码
    public UserApplyStatisticBean userApplyStatistics;
    public int practiceSurplusNum; //实习中非零工任务的订单数量
    public UserTaskApplyStatisticsBean userTaskApplyStatistics;
    public UserPracticeApplyStatisticsBean userPracticeApplyStatistics;

    public int schoolId;
    public boolean haveHealthCertificate;//是否上传健康证
    public int zmScore;

    public boolean isHaveHealthCertificate() {
        return haveHealthCertificate;
    }

    public void setHaveHealthCertificate(boolean haveHealthCertificate) {
        this.haveHealthCertificate = haveHealthCertificate;
    }

    public int getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(int applyNumber) {
        this.applyNumber = applyNumber;
    }


    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this entity.
     */
    public List<Integer> getUserFreeTimeMatchIds() {
        return userFreeTimeMatchIds;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default list with null.
     */
    public void setUserFreeTimeMatchIds(List<Integer> userFreeTimeMatchIds) {
        this.userFreeTimeMatchIds = userFreeTimeMatchIds;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public String getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(String authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public String getEvaluationStar() {
        return evaluationStar;
    }

    public void setEvaluationStar(String evaluationStar) {
        this.evaluationStar = evaluationStar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHealthCertificate() {
        return healthCertificate;
    }

    public void setHealthCertificate(String healthCertificate) {
        this.healthCertificate = healthCertificate;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PracticeBean> getSocialPractices() {
        return socialPractices;
    }

    /**
     * The parameter name differs from the field, but it is assigned straight to socialPractices,
     * not to userSchoolPractices.
     */
    public void setSocialPractices(List<PracticeBean> practices) {
        this.socialPractices = practices;
    }

    public List<CertificateBean> getUserCertificates() {
        return userCertificates;
    }

    public void setUserCertificates(List<CertificateBean> userCertificates) {
        this.userCertificates = userCertificates;
    }

    public List<PhotoBean> getUserImages() {
        return userImages;
    }

    public void setUserImages(List<PhotoBean> userImages) {
        this.userImages = userImages;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public UserEduBean getUserEducation() {
        return userEducation;
    }

    public void setUserEducation(UserEduBean userEducation) {
        this.userEducation = userEducation;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<UserTagVos> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTagVos> userTags) {
        this.userTags = userTags;
    }

    public String getMidSource() {
        return midSource;
    }

    public void setMidSource(String midSource) {
        this.midSource = midSource;
    }

    public KVBean getSex() {
        return sex;
    }

    public void setSex(KVBean sex) {
        this.sex = sex;
    }

    /**
     * "OTHER" is treated as male: the key is rewritten to "MALE" when found.
     */
    public boolean isOther() {
        // Example: with key "OTHER" the first call rewrites it and returns true; a second call
        // returns false because the key is now "MALE", and isMale now returns true. The KVBean is
        // changed in place, so any code holding the object from getSex sees the new key.
        if (sex != null && "OTHER".equals(sex.key)) {
            sex.key = "MALE";
            return true;
        }
        return false;
    }

    public boolean isMale() {
        // The match is exact and case-sensitive, so "male" or an unrewritten "OTHER" gives false.
        return sex != null && "MALE".equals(sex.key);
    }

    public boolean isFemale() {
        // Before isOther runs, an "OTHER" key makes both this and isMale return false.
        return sex != null && "FEMALE".equals(sex.key);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getResumeFinishTitle() {
        return resumeFinishTitle;
    }

    public void setResumeFinishTitle(String resumeFinishTitle) {
        this.resumeFinishTitle = resumeFinishTitle;
    }

    public boolean isPerfectResume() {
        return perfectResume;
    }

    public void setPerfectResume(boolean perfectResume) {
        this.perfectResume = perfectResume;
    }

    public int getResumePercent() {
        return resumePercent;
    }

    public void setResumePercent(int resumePercent) {
        this.resumePercent = resumePercent;
    }

    public int getOpenResume() {
        return openResume;
    }

    public void setOpenResume(int openResume) {
        this.openResume = openResume;
    }

    public List<UserEduBean> getUserEducations() {
        return userEducations;
    }

    public void setUserEducations(List<UserEduBean> userEducations) {
        this.userEducations = userEducations;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public List<PersonalVariableMenu> getPersonalVariableMenu() {
        return personalVariableMenu;
    }

    public void setPersonalVariableMenu(List<PersonalVariableMenu> personalVariableMenu) {
        this.personalVariableMenu = personalVariableMenu;
    }

    public List<IntTask> getIntegralTask() {
        return integralTask;
    }

    public void setIntegralTask(List<IntTask> integralTask) {
        this.integralTask = integralTask;
    }

    public TaskScoreEntity getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(TaskScoreEntity taskScore) {
        this.taskScore = taskScore;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public UserApplyStatisticBean getUserApplyStatistics() {
        return userApplyStatistics;
    }

    public void setUserApplyStatistics(UserApplyStatisticBean userApplyStatistics) {
        this.userApplyStatistics = userApplyStatistics;
    }

    public int getPracticeSurplusNum() {
        return practiceSurplusNum;
    }

    public void setPracticeSurplusNum(int practiceSurplusNum) {
        this.practiceSurplusNum = practiceSurplusNum;
    }

    public UserTaskApplyStatisticsBean getUserTaskApplyStatistics() {
        return userTaskApplyStatistics;
    }

    public void setUserTaskApplyStatistics(UserTaskApplyStatisticsBean userTaskApplyStatistics) {
        this.userTaskApplyStatistics = userTaskApplyStatistics;
    }

    public UserPracticeApplyStatisticsBean getUserPracticeApplyStatistics() {
        return userPracticeApplyStatistics;
    }

    public void setUserPracticeApplyStatistics(UserPracticeApplyStatisticsBean userPracticeApplyStatistics) {
        this.userPracticeApplyStatistics = userPracticeApplyStatistics;
    }

    public List<PracticeBean> getUserSchoolPractices() {
        return userSchoolPractices;
    }

    public void setUserSchoolPractices(List<PracticeBean> userSchoolPractices) {
        this.userSchoolPractices = userSchoolPractices;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }


    public int getZmScore() {
        return zmScore;
    }

    public void setZmScore(int zmScore) {
        this.zmScore = zmScore;
    }

    /**
     * As a non-static inner class, each IntTask keeps a hidden reference to the UserEntity it was
     * created from, can only be constructed through such an instance, and serializing it also
     * serializes that UserEntity.
     */
    public class IntTask implements Serializable {
        /**
         * Only taskSign, content, score and finish have accessors; bntContent, jumpUrl and show
         * are reached through the public fields. This score is a String of the task, separate from
         * the outer score.
         */
        public String taskSign, content, score, bntContent, jumpUrl;
        public int finish;
        public boolean show;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTaskSign() {
            return taskSign;
        }

        public void setTaskSign(String taskSign) {
            this.taskSign = taskSign;
        }
    }
}
