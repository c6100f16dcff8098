/*
 * Carries the user's profile as returned by the server, from login status and verification state
 * to school, schedule and integral tasks. Most string fields start as empty strings and most int
 * fields as zero, so a freshly built instance avoids nulls there. Fields without initializers stay
 * null or false. The sex helpers read the key of a shared KVBean and one of them rewrites it, so
 * the order in which they are called matters.
 */
package com.obdatix.customer.homepage.ui.newpeople.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.KVBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class UserBean implements Serializable {
    /**
     * status	boolean	登录状态(messageType==9时此字段无效)
     * openResume	int	是否保持期望求职      0 否         1 是
     * zmScore	int	芝麻信用分
     * authenticateStatus	String	认证状态
     * {“key”:“FAIL”,“value”:“认证失败”}
     * {“key”:“NOT”,“value”:“未认证”,“supportAuthUrl”:“www.baidu.com“}
     * {“key”:“PENDING”,“value”:“实名认证待审核”}
     * {“key”:“PASS”,“value”:“已认证”,“supportAuthUrl”:“www.baidu.com“}
     * supportAuthUrl：返回跳转地址，如果有需要跳转企业认证可以返回跳转地址。前端点击现在认证直接跳转此地址
     */
    public boolean status;
    /**
     * Kept as an int rather than a boolean; nothing here rejects values other than the 0 and 1
     * described above.
     */
    public int openResume;
    public int zmScore;
    /**
     * Held as a raw string; the key/value objects shown in the comment above are not parsed here,
     * so callers decode the string themselves.
     */
    public String authenticateStatus;

    /**
     * These defaults apply only when the object is built through its constructor; the setters can
     * still put null or any other value back.
     */
    public int applyCount = 0; // 0.报名中 默认为0
    public String email = ""; // 0.邮箱
    public String headImg = ""; // 0.头像
    public String healthCertificate = ""; // 0.健康证
    public String introduction = ""; // 0.个人介绍
    /**
     * Held as a string, so any arithmetic needs parsing first, and Integer.parseInt on the empty
     * default throws NumberFormatException.
     */
    public String money = ""; // 0.收益杯数
    public String name = ""; // 0.身份证姓名
    public String birthday = ""; // 0.出生日期

    public int profession = 0; // 0.职业
    /**
     * Starts as an empty ArrayList so callers can add to it without a null check; the getter
     * returns this same list, so changes made through it alter the bean.
     */
    public List<Integer> userFreeTimeMatchIds = new ArrayList<>(); // 0.空闲时间
    public int userId = 0;
    public int favoriteCount = 0;
    public int applyNumber = 0; //连学报名数
    public String midSource = "";
    public String mobile = "";
    public String resumeFinishTitle;
    public boolean perfectResume;
    public String evaluationStar;
    public String score;
    public String schoolType;
    /**
     * The helpers below compare its key against FEMALE, MALE and OTHER; a null bean or null key
     * matches none of them.
     */
    public KVBean sex;
    public String schoolName;
    public int schoolId;
    public String userUuid;
    /**
     * Unlike userFreeTimeMatchIds it has no initializer, so it is null until set and needs a null
     * check before iteration.
     */
    public List<IntTask> integralTask;
    public boolean haveHealthCertificate;
    /** 当天能报名的次数 **/
    public int practiceSurplusNum;

    public int getApplyCount() {
        return applyCount;
    }

    public int getApplyNumber() {
        return applyNumber;
    }

    public String getAuthenticateStatus() {
        return authenticateStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getEvaluationStar() {
        return evaluationStar;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHealthCertificate() {
        return healthCertificate;
    }

    public List<IntTask> getIntegralTask() {
        return integralTask;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMidSource() {
        return midSource;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getOpenResume() {
        return openResume;
    }

    public int getPracticeSurplusNum() {
        return practiceSurplusNum;
    }

    public int getProfession() {
        return profession;
    }

    public String getResumeFinishTitle() {
        return resumeFinishTitle;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public String getScore() {
        return score;
    }

    public KVBean getSex() {
        return sex;
    }

    public List<Integer> getUserFreeTimeMatchIds() {
        return userFreeTimeMatchIds;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public int getZmScore() {
        return zmScore;
    }

    /**
     * Putting the constant first makes a null key return false instead of throwing, and a null sex
     * object also returns false.
     */
    public boolean isFemale() {
        return sex != null && "FEMALE".equals(sex.getKey());
    }

    public boolean isHaveHealthCertificate() {
        return haveHealthCertificate;
    }

    public boolean isMale() {
        return sex != null && "MALE".equals(sex.getKey());
    }

    /**
     * Has a side effect: when the key is OTHER it is overwritten with MALE on the shared KVBean.
     * Example: with key OTHER, the first call returns true and sets MALE, so isMale now returns
     * true and a second isOther call returns false. isMale therefore answers differently depending
     * on whether isOther ran first.
     */
    public boolean isOther() {
        boolean isFlag = sex != null && "OTHER".equals(sex.getKey());
        if (isFlag) {
            sex.setKey("MALE");
        }
        return isFlag;
    }

    public boolean isPerfectResume() {
        return perfectResume;
    }

    public boolean isStatus() {
        return status;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setApplyNumber(int applyNumber) {
        this.applyNumber = applyNumber;
    }

    public void setAuthenticateStatus(String authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEvaluationStar(String evaluationStar) {
        this.evaluationStar = evaluationStar;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setHaveHealthCertificate(boolean haveHealthCertificate) {
        this.haveHealthCertificate = haveHealthCertificate;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHealthCertificate(String healthCertificate) {
        this.healthCertificate = healthCertificate;
    }

    public void setIntegralTask(List<IntTask> integralTask) {
        this.integralTask = integralTask;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMidSource(String midSource) {
        this.midSource = midSource;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenResume(int openResume) {
        this.openResume = openResume;
    }

    public void setPerfectResume(boolean perfectResume) {
        this.perfectResume = perfectResume;
    }

    public void setPracticeSurplusNum(int practiceSurplusNum) {
        this.practiceSurplusNum = practiceSurplusNum;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public void setResumeFinishTitle(String resumeFinishTitle) {
        this.resumeFinishTitle = resumeFinishTitle;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Stores the caller's KVBean reference, so the key rewrite done by isOther is visible to
     * anyone else holding that object.
     */
    public void setSex(KVBean sex) {
        this.sex = sex;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Replaces the list wholesale and accepts null, which undoes the empty-list default.
     */
    public void setUserFreeTimeMatchIds(List<Integer> userFreeTimeMatchIds) {
        this.userFreeTimeMatchIds = userFreeTimeMatchIds;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setZmScore(int zmScore) {
        this.zmScore = zmScore;
    }

    /**
     * Declared as a non-static inner class, so each task entry holds a reference to its enclosing
     * UserBean and can only be created through one.
     */
    public class IntTask implements Serializable {
        public String taskSign;
        /**
         * A string here, as in the outer bean, so totals across tasks need parsing.
         */
        public String score;
        public int finish;

        public int getFinish() {
            return finish;
        }
        public String getScore() {
            return score;
        }

        public String getTaskSign() {
            return taskSign;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTaskSign(String taskSign) {
            this.taskSign = taskSign;
        }
    }
}
