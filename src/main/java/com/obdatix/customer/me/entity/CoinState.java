/*
 * Describes one coin task for display: a title, subheading, first statement, progress text, the
 * coin reward and total coins, a type, and a result code with its message. Every field is public
 * and also has a plain getter and setter.
 */
package com.obdatix.customer.me.entity;

public class CoinState {

    public String title;

    public String subHead;

    public String firstStatement;

    public String plan;//任务进度

    public int coin;

    /**
     * An int result code, with downMsg holding its text; nothing here keeps the two in step.
     */
    public int down;

    public String downMsg;//任务结果

    public int type;

    /**
     * Stored apart from coin; no value here is derived from another.
     */
    public int totalCoin;

    public int getCoin() {
        return coin;
    }

    public int getDown() {
        return down;
    }

    public String getDownMsg() {
        return downMsg;
    }

    public String getFirstStatement() {
        return firstStatement;
    }

    public String getPlan() {
        return plan;
    }

    public String getSubHead() {
        return subHead;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public int getType() {
        return type;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public void setDownMsg(String downMsg) {
        this.downMsg = downMsg;
    }

    public void setFirstStatement(String firstStatement) {
        this.firstStatement = firstStatement;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setType(int type) {
        this.type = type;
    }
}
