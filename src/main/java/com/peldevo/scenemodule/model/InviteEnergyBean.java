/*
 * Holds a status code and a bottlenum count read from an answer, each with a plain getter and
 * setter.
 */
package com.peldevo.scenemodule.model;

public class InviteEnergyBean {
    public int status;
    public int bottlenum;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBottlenum() {
        return bottlenum;
    }

    public void setBottlenum(int bottlenum) {
        this.bottlenum = bottlenum;
    }
}
