/*
 * Describes one claim record row: a coin value, a down code with its message, titles, a type code,
 * plan and first-statement text, and a flag for playing an animation. It has only plain accessors
 * and no logic.
 */
package com.obdatix.point.entity;

public class TaskRecordBean {

    /**
     * coin : coin
     * down : 现金还是金币
     * downMsg : 具体描述
     * showAnim : 播放动画的记录
     * subHead : 小标题
     * title : 主标题
     * type : 当前状态
     */

    public int coin;
    /**
     * An int code with no constants declared in this class.
     */
    public int down;
    public String downMsg;
    /**
     * firstStatement and plan are missing from the header comment; they are free Strings, and no
     * format is checked.
     */
    public String firstStatement;
    public String plan;
    public boolean showAnim;
    public String subHead;
    public String title;
    public int type;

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

    public int getType() {
        return type;
    }

    /**
     * The boolean getter uses the is-prefix, the form bean-style tools look for.
     */
    public boolean isShowAnim() {
        return showAnim;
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

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
