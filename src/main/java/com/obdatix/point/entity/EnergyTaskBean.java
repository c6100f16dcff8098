/*
 * Describes one energy task: titles, icon, button text, energy reward, progress as finishCnt
 * against needCnt, a status code and an id. It has only getters and setters. Nothing keeps
 * finishCnt within needCnt, and no progress value is derived here.
 */
package com.obdatix.point.entity;

public class EnergyTaskBean {

    /**
     * btnTitle : 按钮标题
     * finishCnt : 已完成次数
     * iconUrl : 任务图标
     * needCnt : 完成次数
     * status : 状态
     * taskId : 唯一标识
     * taskSubtitle : 子标题
     * taskTitle : 标题
     */

    public String btnTitle;
    /**
     * energyNum is missing from the header comment; like the other counters it is a plain int
     * defaulting to 0.
     */
    public int energyNum;
    /**
     * A caller showing progress such as 2/5 reads finishCnt 2 and needCnt 5 directly; no ratio is
     * computed in this class.
     */
    public int finishCnt;
    public String iconUrl;
    public int needCnt;
    /**
     * A raw int with no constants declared in this class.
     */
    public int status;
    public int taskId;
    public String taskSubtitle;
    public String taskTitle;

    public String getBtnTitle() {
        return btnTitle;
    }

    public int getEnergyNum() {
        return energyNum;
    }

    public int getFinishCnt() {
        return finishCnt;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getNeedCnt() {
        return needCnt;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskSubtitle() {
        return taskSubtitle;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public void setEnergyNum(int energyNum) {
        this.energyNum = energyNum;
    }

    public void setFinishCnt(int finishCnt) {
        this.finishCnt = finishCnt;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNeedCnt(int needCnt) {
        this.needCnt = needCnt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskSubtitle(String taskSubtitle) {
        this.taskSubtitle = taskSubtitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
