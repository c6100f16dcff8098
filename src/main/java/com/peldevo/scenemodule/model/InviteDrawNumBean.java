/*
 * Holds a status code and a number read from an answer, each with a plain getter and setter.
 */
package com.peldevo.scenemodule.model;

public class InviteDrawNumBean {
    public int status;
    public int number;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
