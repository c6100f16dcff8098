/*
 * Carries a user's credit profile: a blacklist flag, level, score, level description, a link, the
 * user name and a list of tasks. It has the same fields as CreditUserResp, plus black and tasks.
 * Each task extends BaseJumpEntity, so along with its name, description, image and completion
 * status it also carries the fields that base type defines.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.util.List;

@Keep
public class CreditInfoResp {

    public boolean black;
    public int creditLevel;
    public int creditScore;
    public String levelDesc;
    public String url;
    public String userName;
    /**
     * getTasks returns this same list reference rather than a copy, so changes made through it
     * show up here, and it is null if never set.
     */
    public List<TasksBean> tasks;

    public int getCreditLevel() {
        return creditLevel;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setCreditLevel(int creditLevel) {
        this.creditLevel = creditLevel;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A credit task that reuses the jump data of BaseJumpEntity and adds its own display text,
     * image and status.
     */
    public static class TasksBean extends BaseJumpEntity {
        /**
         * status is a plain int, so values other than these two constants are stored without any
         * check.
         */
        public static final int STATUS_UN_COMPLETE = 0;//未完成
        public static final int STATUS_COMPLETE = 1;//已完成

        public String taskDesc;
        public int status;
        public String image;
        public String taskName;

        public String getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }
}
