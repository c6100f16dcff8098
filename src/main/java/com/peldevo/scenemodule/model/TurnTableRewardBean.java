/*
 * Plain data holder for one reward record: credit amounts, vtype, vonum, unit, bei, icon, rate and
 * the ids logid and itemid, all as public fields with getters and setters and no logic.
 */
package com.peldevo.scenemodule.model;

public class TurnTableRewardBean {

    /**
     * credit and mycredit are separate floats; nothing here keeps them in step, so updating one
     * leaves the other unchanged.
     */
    public float credit;
    public int vtype;
    public int vonum;
    public String unit;
    public float mycredit;
    public int bei;
    public String icon;
    public float rate;
    /**
     * An int here, unlike the String logid of QaGameRewardBean.
     */
    public int logid;
    public int itemid;

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public int getVtype() {
        return vtype;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public int getVonum() {
        return vonum;
    }

    public void setVonum(int vonum) {
        this.vonum = vonum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getMycredit() {
        return mycredit;
    }

    public void setMycredit(float mycredit) {
        this.mycredit = mycredit;
    }

    public int getBei() {
        return bei;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }
}
