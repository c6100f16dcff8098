package com.obdatix.common.jsbridge.bean;

/**
 * The page's right-hand title button: its text, the url it opens, and whether it shows.
 */
public class JumpBean {
    public String text;
    public String url;
    public boolean showBtn;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowBtn() {
        return showBtn;
    }
}
