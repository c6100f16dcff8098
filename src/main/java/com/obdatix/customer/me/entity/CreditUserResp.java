/*
 * Holds a user's credit summary: level, score, level description, a link and the user name, each
 * with a getter and a setter. These are the same fields as CreditInfoResp, without its blacklist
 * flag and task list.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

@Keep
public class CreditUserResp {

    public int creditLevel;
    public int creditScore;
    public String levelDesc;
    public String url;
    public String userName;

    public int getCreditLevel() {
        return creditLevel;
    }

    public int getCreditScore() {
        return creditScore;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreditLevel(int creditLevel) {
        this.creditLevel = creditLevel;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
