/*
 * Holds four String identifiers under CSJ_ prefixed names, each with a plain getter and setter;
 * nothing is checked or defaulted, so every value stays null until set.
 */
package com.peldevo.scenemodule.model;

public class TTInfo {

    /**
     * The names keep their upper-case prefix, and Gson's default naming matches JSON keys exactly,
     * so parsed keys must use the same spelling.
     */
    public String CSJ_Appid;
    public String CSJ_Express_ID;
    public String CSJ_InteractionId;
    public String CSJ_VideoId;

    public String getCSJ_Appid() {
        return CSJ_Appid;
    }

    public void setCSJ_Appid(String CSJ_Appid) {
        this.CSJ_Appid = CSJ_Appid;
    }

    public String getCSJ_Express_ID() {
        return CSJ_Express_ID;
    }

    public void setCSJ_Express_ID(String CSJ_Express_ID) {
        this.CSJ_Express_ID = CSJ_Express_ID;
    }

    public String getCSJ_InteractionId() {
        return CSJ_InteractionId;
    }

    public void setCSJ_InteractionId(String CSJ_InteractionId) {
        this.CSJ_InteractionId = CSJ_InteractionId;
    }

    public String getCSJ_VideoId() {
        return CSJ_VideoId;
    }

    public void setCSJ_VideoId(String CSJ_VideoId) {
        this.CSJ_VideoId = CSJ_VideoId;
    }
}
