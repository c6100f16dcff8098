/*
 * Describes one welfare task item: button text, coin amounts, claim status, progress as finishCnt
 * of totalCnt, icon, titles, a type code and a showCnt flag. The three constants name the known
 * values of type. Besides those constants it has only plain getters and setters.
 */
package com.obdatix.point.entity;

public class WelfareTaskItemBean {

    /**
     * Values compared against the type field; only 1000, 1001 and 1002 are named here, so any
     * other type value has no constant.
     */
    public static final int TASK_BROWSE = 1000;//浏览
    public static final int TASK_SHARE = 1001;//分享
    public static final int TASK_GUESS_IDIOM = 1002;//猜成语
    /**
     * btnContext : 按钮文案说明
     * coinAmount : 金币数量
     * coinStatus : 领取状态
     * finishCnt : 累计量
     * image : 图标
     * rewardCoin : 完成后奖励金币
     * subTitle : 子文案
     * title : 顶部文案
     * totalCnt : 总累计量
     * type : 类型 1000浏览,1001分享,1002猜成语
     */

    public String btnContext;
    public int coinAmount;
    /**
     * An int code with no constants declared here.
     */
    public int coinStatus;
    public int finishCnt;
    public String image;
    public int rewardCoin;
    public String subTitle;
    public String title;
    /**
     * Progress pairs finishCnt with totalCnt: finishCnt 3 and totalCnt 5 reads as three of five.
     * Nothing here caps finishCnt at totalCnt.
     */
    public int totalCnt;
    public int type;
    /**
     * Missing from the header comment; false until set.
     */
    public boolean showCnt;

    public String getBtnContext() {
        return btnContext;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public int getCoinStatus() {
        return coinStatus;
    }

    public int getFinishCnt() {
        return finishCnt;
    }

    public String getImage() {
        return image;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public int getType() {
        return type;
    }

    public boolean isShowCnt() {
        return showCnt;
    }

    public void setBtnContext(String btnContext) {
        this.btnContext = btnContext;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setCoinStatus(int coinStatus) {
        this.coinStatus = coinStatus;
    }

    public void setFinishCnt(int finishCnt) {
        this.finishCnt = finishCnt;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public void setShowCnt(boolean showCnt) {
        this.showCnt = showCnt;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public void setType(int type) {
        this.type = type;
    }
}
