/*
 * Holds a url and a sign flag with plain accessors; isSign follows boolean getter naming and
 * returns false until set.
 */
package com.obdatix.customer.homepage.entity;

public class SignBean {

    public String url;
    public boolean sign;

    public String getUrl() {
        return url;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
