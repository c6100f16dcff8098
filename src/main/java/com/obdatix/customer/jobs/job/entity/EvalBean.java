/*
 * Holds one evaluation comment: the author's id, name and logo, the text, an int attributes code,
 * a long creation time and a list of photos. Each photo holds a larger and a smaller image string
 * in the nested EvaluationPhotosBean. EvalPageResp.PageInfoBean.results carries a page of these.
 * Fields are public and mirrored by getters and setters.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 供打卡评论用
 */
@Keep
public class EvalBean {

    public long createTime;
    public String evaluationDesc;
    public int id;
    public int userId;
    public int attributes;
    public List<EvaluationPhotosBean> evaluationPhotoArray;
    public String userLogo;
    public String userName;
    /**
     * Has no getter or setter, so callers read and write the field directly; it starts false on
     * every new instance.
     */
    public boolean isChecked;

    public int getAttributes() {
        return attributes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEvaluationDesc() {
        return evaluationDesc;
    }

    public List<EvaluationPhotosBean> getEvaluationPhotoArray() {
        return evaluationPhotoArray;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setAttributes(int attributes) {
        this.attributes = attributes;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEvaluationDesc(String evaluationDesc) {
        this.evaluationDesc = evaluationDesc;
    }

    public void setEvaluationPhotoArray(List<EvaluationPhotosBean> evaluationPhotoArray) {
        this.evaluationPhotoArray = evaluationPhotoArray;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Keep
    public static class EvaluationPhotosBean {

        public String imageMax;
        public String imageMin;

        public String getImageMax() {
            return imageMax;
        }

        public String getImageMin() {
            return imageMin;
        }

        public void setImageMax(String imageMax) {
            this.imageMax = imageMax;
        }

        public void setImageMin(String imageMin) {
            this.imageMin = imageMin;
        }
    }
}
