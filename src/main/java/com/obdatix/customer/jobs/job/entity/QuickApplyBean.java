/*
 * Carries the result of a quick job application: the created application ids, the resume,
 * authentication and phone requirements, the remaining apply count, contact details and the page
 * to open after success. It is Serializable, so it can be passed as one object, and the Keep
 * annotation stops code shrinking from removing or renaming its fields.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuickApplyBean implements Serializable {
    /**
     * Starts at 0L rather than null, so the getter returns 0 unless something later stores null
     * here.
     */
    public Long partJobApplyId = 0L;
    public Long partJobAdvanceApplyId = 0L;
    /**
     * Boolean wrappers can be null, which tells an absent value apart from false; unboxing a null
     * one into a boolean throws NullPointerException.
     */
    public Boolean hasRemuse;//是否有简历
    public Boolean practiceRemuse; //校招生简历
    public Boolean userAuthenticate;  //是否有认证

    public Integer blackTime;//距离拉黑天数

    /**
     * Starts as an empty string, so it prints as '' rather than 'null' unless it is overwritten.
     */
    public String successPage = "";//快捷报名 时去往 成功后的主页面

    public String remindAddResume;//申请简历补齐提醒
    /**
     * These requirement fields are plain ints that default to 0, so a value that was never set
     * reads the same as an explicit 0.
     */
    public int authApply;//是否需要认证姓名
    public int registerApply;//是否需要手机号

    //剩余报名次数
    public int remainingApplyCount;
    public int resumrApply;//是否需要简历

    public int secondStatus;     //二级认证状态

    public int greenBeans;
    public int contactWay;
    public String contactNo;
    public String tips;

    public Long getPartJobApplyId() {
        return partJobApplyId;
    }

    public Long getPartJobAdvanceApplyId() {
        return partJobAdvanceApplyId;
    }

    public Boolean getHasRemuse() {
        return hasRemuse;
    }

    public Boolean getUserAuthenticate() {
        return userAuthenticate;
    }

    public String getRemindAddResume() {
        return remindAddResume;
    }

    public int getAuthApply() {
        return authApply;
    }

    public int getRegisterApply() {
        return registerApply;
    }

    public int getRemainingApplyCount() {
        return remainingApplyCount;
    }

    public int getResumrApply() {
        return resumrApply;
    }

    public int getGreenBeans() {
        return greenBeans;
    }


    /**
     * Lists every field, with string values wrapped in single quotes; a null string prints as
     * 'null' between the quotes.
     */
    @Override
    public String toString() {
        return "QuickApplyBean{" +
                "partJobApplyId=" + partJobApplyId +
                ", partJobAdvanceApplyId=" + partJobAdvanceApplyId +
                ", hasRemuse=" + hasRemuse +
                ", practiceRemuse=" + practiceRemuse +
                ", userAuthenticate=" + userAuthenticate +
                ", blackTime=" + blackTime +
                ", successPage='" + successPage + '\'' +
                ", remindAddResume='" + remindAddResume + '\'' +
                ", authApply=" + authApply +
                ", registerApply=" + registerApply +
                ", remainingApplyCount=" + remainingApplyCount +
                ", resumrApply=" + resumrApply +
                ", secondStatus=" + secondStatus +
                ", greenBeans=" + greenBeans +
                ", contactWay=" + contactWay +
                ", contactNo='" + contactNo + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }
}
