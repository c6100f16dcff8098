/*
 * Carries a numeric score plus a list of task bill rows, each row holding a creation time, a
 * score, a title and an id, with plain getters and setters on both levels. The outer and inner
 * classes are both Serializable, so the whole structure, rows included, can go through Java
 * serialization.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;
import java.util.List;

public class BririVioDetailEntity implements Serializable {

    public int getScore() {
        return score;
    }

    public List<TaskBillList> getTaskBillList() {
        return taskBillList;
    }

    /**
     * Starts at -1 rather than the int default of 0, so a score that was never set stays
     * distinguishable from a real score of zero.
     */
    public int score = -1;
    public List<TaskBillList> taskBillList;

    public void setScore(int score) {
        this.score = score;
    }

    public void setTaskBillList(List<TaskBillList> taskBillList) {
        this.taskBillList = taskBillList;
    }


    /**
     * A non-static inner class, so every TaskBillList needs an enclosing BririVioDetailEntity to
     * be created and keeps a reference to it.
     */
    public class TaskBillList implements Serializable {
        public String createTime;
        /**
         * Held as a String here, while the outer score is an int, so it is not converted or
         * checked.
         */
        public String score;
        public String title;
        /**
         * Left at 0 unless setUserTaskBillId is called.
         */
        public int userTaskBillId;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public int getUserTaskBillId() {
            return userTaskBillId;
        }

        public void setUserTaskBillId(int userTaskBillId) {
            this.userTaskBillId = userTaskBillId;
        }
    }
}
