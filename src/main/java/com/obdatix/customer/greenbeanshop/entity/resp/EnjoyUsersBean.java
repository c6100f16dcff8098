/*
 * Holds one user entry for the list in BetDetailResp: a count, a head image string and a user
 * name, all passed through plain accessors.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

@Keep
public class EnjoyUsersBean {
    /**
     * 当前用户拥有豆包中奖码总数
     */
    public int codeSize;
    /**
     * 头像
     */
    public String headImg;
    /**
     * 用户名
     */
    public String userName;

    /**
     * Returns 0 when never set, which reads the same as a real count of zero.
     */
    public int getCodeSize() {
        return codeSize;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setCodeSize(int codeSize) {
        this.codeSize = codeSize;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
