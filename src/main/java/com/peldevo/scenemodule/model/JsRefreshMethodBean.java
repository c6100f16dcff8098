/*
 * Holds two Strings, js and suffix, in public fields with plain getters and setters; neither is
 * checked or combined here.
 */
package com.peldevo.scenemodule.model;

public class JsRefreshMethodBean {
    public String js;
    public String suffix;

    public String getJs() {
        return js;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
