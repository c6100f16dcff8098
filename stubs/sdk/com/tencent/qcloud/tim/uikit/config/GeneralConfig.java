// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private String appCacheDir = "";
    private boolean showRead;

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public GeneralConfig setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
        return this;
    }

    /**
     * Whether a sent message shows if the peer has read it.
     */
    public boolean isShowRead() {
        return showRead;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }
}
