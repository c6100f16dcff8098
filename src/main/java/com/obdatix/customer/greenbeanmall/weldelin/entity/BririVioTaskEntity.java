/*
 * Holds two lists of the same task type, one under everyDayTask and one under disposableTask. Each
 * task carries display strings, an int status and a JumpEntity in taskResource. Both the outer
 * entity and the inner task are Serializable and marked @Keep, so code shrinking keeps the classes
 * and their members under their declared names.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class BririVioTaskEntity implements Serializable {

    public List<BririVioTask> everyDayTask;
    public List<BririVioTask> disposableTask;

    public List<BririVioTask> getEveryDayTask() {
        return everyDayTask;
    }

    public void setEveryDayTask(List<BririVioTask> everyDayTask) {
        this.everyDayTask = everyDayTask;
    }

    public List<BririVioTask> getDisposableTask() {
        return disposableTask;
    }

    public void setDisposableTask(List<BririVioTask> disposableTask) {
        this.disposableTask = disposableTask;
    }

    /**
     * Non-static inner class, so each BririVioTask holds a reference to its enclosing
     * BririVioTaskEntity, and serializing a task also serializes that outer entity.
     */
    @Keep
    public class BririVioTask implements Serializable {

        public String img;
        public String score;
        /**
         * An int that stays 0 when nothing sets it, unlike the String fields around it, which stay
         * null.
         */
        public int status;
        public String title;
        public String taskSign;
        /**
         * Serializing a task also writes this field, so that only succeeds when the JumpEntity
         * held here is serializable or the field is null.
         */
        public JumpEntity taskResource;
        /**
         * scoreDesc, remark and buttonDesc have no getters or setters, so they can only be read or
         * written as public fields.
         */
        public String scoreDesc;
        public String remark;
        public String buttonDesc;

        public void setImg(String img) {
            this.img = img;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTaskSign(String taskSign) {
            this.taskSign = taskSign;
        }

        public String getImg() {
            return img;
        }

        public String getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getTaskSign() {
            return taskSign;
        }

        public JumpEntity getTaskResource() {
            return taskResource;
        }

        public void setTaskResource(JumpEntity taskResource) {
            this.taskResource = taskResource;
        }

    }
}
