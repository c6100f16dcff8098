/*
 * Serializable holder for one lottery winner line: an avatar image string and a content text, both
 * read through getters.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;

public class LotteryWinnersBean implements Serializable {
    public String headImg;
    public String content;

    public String getHeadImg() {
        return headImg;
    }

    public String getContent() {
        return content;
    }
}
