/*
 * Sign-in detail response. It holds several int figures, a subhead, a day, a status and a list of
 * VosBean entries, each with a getter and setter that read or assign it directly.
 */
package com.obdatix.common.entity;

import java.util.List;

/**
 * Does not implement Serializable, unlike SignResultEntity.
 */
public class SignDetailResp {

    /**
     * An int, so absent data reads as 0 and cannot be told from an explicit 0.
     */
    public int firstSign;
    public int signIcon;
    public int videoIcon;
    public int totalIcon;
    public int nextSignIcon;
    public String subhead;
    /**
     * A plain int with no range check here.
     */
    public int day;
    public int status;
    /**
     * Null until it is set.
     */
    public List<VosBean> vos;

    public int getDay() {
        return day;
    }

    public int getFirstSign() {
        return firstSign;
    }

    public int getNextSignIcon() {
        return nextSignIcon;
    }

    public int getSignIcon() {
        return signIcon;
    }

    public int getStatus() {
        return status;
    }

    public String getSubhead() {
        return subhead;
    }

    public int getTotalIcon() {
        return totalIcon;
    }

    public int getVideoIcon() {
        return videoIcon;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<VosBean> getVos() {
        return vos;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFirstSign(int firstSign) {
        this.firstSign = firstSign;
    }

    public void setNextSignIcon(int nextSignIcon) {
        this.nextSignIcon = nextSignIcon;
    }

    public void setSignIcon(int signIcon) {
        this.signIcon = signIcon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public void setTotalIcon(int totalIcon) {
        this.totalIcon = totalIcon;
    }

    public void setVideoIcon(int videoIcon) {
        this.videoIcon = videoIcon;
    }

    /**
     * Keeps the caller's reference. Changes to that list after the call are visible through
     * getVos.
     */
    public void setVos(List<VosBean> vos) {
        this.vos = vos;
    }


}
