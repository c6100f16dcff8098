/*
 * Holds three values in public fields with plain getters and setters; islogin is an int, so an
 * absent key leaves it 0 when parsed by Gson.
 */
package com.peldevo.scenemodule.model;

public class GoWebBean {
    public int islogin;
    public String paramstr;
    public String url;

    public int getIslogin() {
        return islogin;
    }

    public String getParamstr() {
        return paramstr;
    }

    public String getUrl() {
        return url;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public void setParamstr(String paramstr) {
        this.paramstr = paramstr;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
