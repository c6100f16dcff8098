/*
 * Serializable entity that pairs a day's bean total, kept as a string, with a list of task
 * entries. Each task carries display text, images, a status code and two jump targets of type
 * JumpEntity. String getters at both levels return an empty string for null, so callers can bind
 * them to views without checks. The JumpEntity getters and the int getters return their fields as
 * they are. The fields are public, so reading a field directly skips those null substitutes.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 绿豆任务公用实体类
 */
public class BeanTaskEntity implements Serializable {

    public String dayTaskBeans;

    /**
     * Elements are instances of the non-static inner class Tasks, so each one holds a hidden
     * reference to its enclosing BeanTaskEntity. Creating one needs an outer instance (outer.new
     * Tasks()), and Java serialization of a Tasks also writes that outer object.
     */
    public List<Tasks> tasks;



    public String getDayTaskBeans() {
        return dayTaskBeans == null ? "" : dayTaskBeans;
    }

    /**
     * When tasks is null, each call returns a new empty list without storing it, so items added to
     * the returned list are lost; attach a list through setTasks instead.
     */
    public List<Tasks> getTasks() {
        return tasks == null ? new ArrayList<Tasks>() : tasks;
    }

    public void setDayTaskBeans(String dayTaskBeans) {
        this.dayTaskBeans = dayTaskBeans;
    }

    public void setTasks(List<Tasks> tasks) {
        this.tasks = tasks;
    }

    /**
     * 任务中心任务
     */
    public class Tasks implements Serializable {


        public String title;

        public String remark;

        public String img;

        public JumpEntity resource;

        /**
         * Plain int, so it reads 0 when never set; setStatus enforces no range.
         */
        public int status;

        public String score;

        public String taskSign;


        public  JumpEntity taskResource;

        public String scoreDesc;

        public int integralTaskId;

        public String image;


        public String buttonDesc;

        public String getButtonDesc() {
            return buttonDesc == null ? "" : buttonDesc;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getImg() {
            return img == null ? "" : img;
        }

        public int getIntegralTaskId() {
            return integralTaskId;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        /**
         * May return null; unlike the string getters, there is no fallback for a missing jump
         * target.
         */
        public JumpEntity getResource() {
            return resource;
        }

        public String getScore() {
            return score == null ? "" : score;
        }

        public String getScoreDesc() {
            return scoreDesc == null ? "" : scoreDesc;
        }

        public int getStatus() {
            return status;
        }

        public JumpEntity getTaskResource() {
            return taskResource;
        }

        public String getTaskSign() {
            return taskSign == null ? "" : taskSign;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setButtonDesc(String buttonDesc) {
            this.buttonDesc = buttonDesc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIntegralTaskId(int integralTaskId) {
            this.integralTaskId = integralTaskId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResource(JumpEntity resource) {
            this.resource = resource;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setScoreDesc(String scoreDesc) {
            this.scoreDesc = scoreDesc;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskResource(JumpEntity taskResource) {
            this.taskResource = taskResource;
        }

        public void setTaskSign(String taskSign) {
            this.taskSign = taskSign;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }
}
