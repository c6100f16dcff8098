/*
 * Task bubble entry that adds an image, progress and reward text, a title, a task id, a status
 * code and a task type to the jump data of BaseJumpEntity. Getters return fields unchanged, so
 * strings may be null.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

public class BubbleBean extends BaseJumpEntity {

    /**
     * These four values match the codes documented on status, but setStatus stores any int and
     * nothing here compares against them. An unset status reads 0, which equals DOING_STATUS.
     */
    public static final int TODO_STATUS = -1;
    public static final int DOING_STATUS = 0;
    public static final int DONE_STATUS = 1;
    public static final int UN_KNOW_STATUS = -2;

    public String image ;

    public String progressDesc ;

    public String rewardDesc ;

    public String title ;
    /**
     * task id
     */
    public long programTaskInfoId ;

    /**
     * task status
     * -1 :  todo
     * 0 :  doing
     * 1 :  done
     * -2 :  misc..
     */
    public int status;

    /**
     * Plain int with no constants in this class; unset, it reads 0.
     */
    public int taskType ;


    public String getImage() {
        return image;
    }

    public long getProgramTaskInfoId() {
        return programTaskInfoId;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProgramTaskInfoId(long programTaskInfoId) {
        this.programTaskInfoId = programTaskInfoId;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
