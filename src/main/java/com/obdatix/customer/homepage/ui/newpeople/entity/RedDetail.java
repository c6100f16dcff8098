/*
 * Describes the amount attached to a red packet: a coin score as an int, a cash value as a float,
 * a receive time kept as an unparsed string, and a redType code that says which of these applies.
 */
package com.obdatix.customer.homepage.ui.newpeople.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RedDetail implements Serializable {
    /**
     * 		score	        int	        金币
     * 		money	        float	    现金
     * 		receiveTime	    Date	    领取日期
     * 		redType	        0  金币       1. 现金红包 起步1元   2. 资格复审 优化版	    3.小程序公众号
     */
    public int score;
    /**
     * Held as a float, so a cash amount such as 0.1 is stored only approximately and may print
     * with extra digits.
     */
    public float money;
    public String receiveTime;
    public int redType;

    public float getMoney() {
        return money;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public int getRedType() {
        return redType;
    }

    public int getScore() {
        return score;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
