/*
 * Plain answer carrying a status code and a message. TurnTableRewardDialog takes status 1 as
 * success.
 */
package com.peldevo.scenemodule.model;

public class NormalCallBack {
    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
