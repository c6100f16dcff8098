/*
 * Holds one response's values in public fields with plain getters and setters, laid out like
 * GetAnswerCardBean with bei-prefixed names; no code links the two classes.
 */
package com.peldevo.scenemodule.model;

public class GetAnswerDoubleCardBean {

    public int status;
    public int beinum;
    public String msg;
    /**
     * A long, unlike the int counts, so a large value such as 3000000000 parses instead of
     * failing.
     */
    public long bei_cdtime;
    public int getbeinum;
    /**
     * Defaults to 0 when the key is absent, like status, so a missing code reads the same as a 0
     * sent by the server.
     */
    public int code;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBeinum() {
        return beinum;
    }

    public void setBeinum(int beinum) {
        this.beinum = beinum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getBei_cdtime() {
        return bei_cdtime;
    }

    public void setBei_cdtime(long bei_cdtime) {
        this.bei_cdtime = bei_cdtime;
    }

    public int getGetbeinum() {
        return getbeinum;
    }

    public void setGetbeinum(int getbeinum) {
        this.getbeinum = getbeinum;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
