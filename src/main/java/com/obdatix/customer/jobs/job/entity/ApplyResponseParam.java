/*
 * Serializable, @Keep-protected bag of state tied to a job application: the application id, user
 * profile and photos, resume and authentication flags, remaining and per-stage apply counts,
 * contact details and prompt text. Every field is public and most have a plain getter and setter.
 * Only getPrompt and getBirthday turn null into an empty string; the other getters return fields
 * as stored. Four counters start at -1 instead of 0, and toString concatenates fields directly
 * into one readable dump of nearly all state.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ApplyResponseParam implements Serializable {

    /**
     * A long here, while the similarly named partJobApplyId in ApplyResponseEntity.PartJobList is
     * an int.
     */
    public long partJobApplyId;
    public boolean hasRemuse;
    public boolean practiceRemuse;
    public boolean userAuthenticate;// 是否已认证
    public int blackTime; //黑名单时长
    public String userHeadImg; //用户头像
    public String userName; //用户昵称
    /**
     * Kept as a String, unlike the int counters below; no parsing happens in this class.
     */
    public String applyCount; //申请数量
    public String partJobTitle; //  兼职title
    /**
     * Starts at -1 rather than Java's default 0, so a freshly constructed object reports -1 until
     * a count is assigned, and a real 0 can be told apart from a value never set.
     */
    public int remainingApplyCount = -1;//剩余报名次数
    public ArrayList<PhotoBean> userImages;
    public String userQRCode;//二维码图片地址
    public String birthday;//出生日期
    /**
     * Uses the same -1 initial value as remainingApplyCount, as do resumrApply and authApply
     * below.
     */
    public int registerApply = -1;//注册报名次数
    public int resumrApply = -1;//完善简历报名次数
    public int authApply = -1;//身份认证报名次数
    public boolean whiteCompany;
    public int successCount;//兼职报名成功数量
    public String remindAddResume;
    public int secondStatus;
    public String name;
    public int profession;
    public SchoolEntity school;
    /**
     * Two sex fields coexist, this String and the int userSex, each with its own accessors and
     * nothing keeping them in step.
     */
    public String sex;
    public int userSex;
    public int greenBeans;
    public String shareContent;
    public boolean hasBaseInfo;
    public boolean expendApplyNum;
    /**
     * educationRequire and educationType are set independently; nothing here ties the type to the
     * flag.
     */
    public boolean educationRequire;
    public int educationType;
    /**
     * contactWay, contactNo and tips have no accessors, so they are reachable only as public
     * fields and appear only in toString.
     */
    public int contactWay;
    public String contactNo;
    public String tips;
    public String prompt;
    /**
     * The field and its getter share the name isDisplayImage, which Java allows because fields and
     * methods live in separate namespaces; the setter drops the prefix and is named
     * setDisplayImage.
     */
    public boolean isDisplayImage;

    public boolean isDisplayImage() {
        return isDisplayImage;
    }

    public void setDisplayImage(boolean displayImage) {
        isDisplayImage = displayImage;
    }

    /**
     * Null becomes "", so a missing prompt reads as empty text, while the field itself stays null.
     */
    public String getPrompt() {
        return null == prompt ? "" : prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getGreenBeans() {
        return greenBeans;
    }

    public void setGreenBeans(int greenBeans) {
        this.greenBeans = greenBeans;
    }

    public boolean isHasBaseInfo() {
        return hasBaseInfo;
    }

    public void setHasBaseInfo(boolean hasBaseInfo) {
        this.hasBaseInfo = hasBaseInfo;
    }

    public boolean isExpendApplyNum() {
        return expendApplyNum;
    }

    public void setExpendApplyNum(boolean expendApplyNum) {
        this.expendApplyNum = expendApplyNum;
    }

    public boolean isEducationRequire() {
        return educationRequire;
    }

    public void setEducationRequire(boolean educationRequire) {
        this.educationRequire = educationRequire;
    }

    public int getEducationType() {
        return educationType;
    }

    public void setEducationType(int educationType) {
        this.educationType = educationType;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public SchoolEntity getSchool() {
        return school;
    }

    public void setSchool(SchoolEntity school) {
        this.school = school;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public String getRemindAddResume() {
        return remindAddResume;
    }

    public void setRemindAddResume(String remindAddResume) {
        this.remindAddResume = remindAddResume;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public boolean isWhiteCompany() {
        return whiteCompany;
    }

    public void setWhiteCompany(boolean whiteCompany) {
        this.whiteCompany = whiteCompany;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public boolean isHasRemuse() {
        return hasRemuse;
    }

    public void setHasRemuse(boolean hasRemuse) {
        this.hasRemuse = hasRemuse;
    }

    public boolean isUserAuthenticate() {
        return userAuthenticate;
    }

    public void setUserAuthenticate(boolean userAuthenticate) {
        this.userAuthenticate = userAuthenticate;
    }

    public int getBlackTime() {
        return blackTime;
    }

    public void setBlackTime(int blackTime) {
        this.blackTime = blackTime;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    /**
     * Returns -1 when nothing was assigned, so a test such as remainingApplyCount > 0 is false for
     * both -1 and 0.
     */
    public int getRemainingApplyCount() {
        return remainingApplyCount;
    }

    public void setRemainingApplyCount(int remainingApplyCount) {
        this.remainingApplyCount = remainingApplyCount;
    }

    public boolean isPracticeRemuse() {
        return practiceRemuse;
    }

    public void setPracticeRemuse(boolean practiceRemuse) {
        this.practiceRemuse = practiceRemuse;
    }

    /**
     * Returns the stored list itself, possibly null, so changes made by the caller affect this
     * object.
     */
    public ArrayList<PhotoBean> getUserImages() {
        return userImages;
    }

    public void setUserImages(ArrayList<PhotoBean> userImages) {
        this.userImages = userImages;
    }

    public String getUserQRCode() {
        return userQRCode;
    }

    public void setUserQRCode(String userQRCode) {
        this.userQRCode = userQRCode;
    }

    /**
     * Null becomes "" as in getPrompt; a non-null value is returned unchanged, with no date
     * parsing.
     */
    public String getBirthday() {
        return null == birthday ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getRegisterApply() {
        return registerApply;
    }

    public void setRegisterApply(int registerApply) {
        this.registerApply = registerApply;
    }

    public int getResumrApply() {
        return resumrApply;
    }

    public void setResumrApply(int resumrApply) {
        this.resumrApply = resumrApply;
    }

    public int getAuthApply() {
        return authApply;
    }

    public void setAuthApply(int authApply) {
        this.authApply = authApply;
    }

    /**
     * Reads fields directly rather than through getters, so a null prompt or birthday prints as
     * null instead of empty; isDisplayImage is the one field left out. String fields are wrapped
     * in single quotes, for example tips='x', and school and userImages use their own toString,
     * with a null list printing as null.
     */
    @Override
    public String toString() {
        return "ApplyResponseParam{" +
                "partJobApplyId=" + partJobApplyId +
                ", hasRemuse=" + hasRemuse +
                ", practiceRemuse=" + practiceRemuse +
                ", userAuthenticate=" + userAuthenticate +
                ", blackTime=" + blackTime +
                ", userHeadImg='" + userHeadImg + '\'' +
                ", userName='" + userName + '\'' +
                ", applyCount='" + applyCount + '\'' +
                ", partJobTitle='" + partJobTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", userQRCode='" + userQRCode + '\'' +
                ", birthday='" + birthday + '\'' +
                ", remainingApplyCount=" + remainingApplyCount +
                ", registerApply=" + registerApply +
                ", resumrApply=" + resumrApply +
                ", authApply=" + authApply +
                ", successCount=" + successCount +
                ", remindAddResume='" + remindAddResume + '\'' +
                ", secondStatus=" + secondStatus +
                ", name='" + name + '\'' +
                ", profession=" + profession +
                ", school=" + school +
                ", sex='" + sex + '\'' +
                ", userSex=" + userSex +
                ", greenBeans=" + greenBeans +
                ", hasBaseInfo=" + hasBaseInfo +
                ", expendApplyNum=" + expendApplyNum +
                ", educationRequire=" + educationRequire +
                ", educationType=" + educationType +
                ", contactWay=" + contactWay +
                ", contactNo='" + contactNo + '\'' +
                ", tips='" + tips + '\'' +
                ", prompt='" + prompt + '\'' +
                ", whiteCompany=" + whiteCompany +
                ", userImages=" + userImages +
                '}';
    }
}
