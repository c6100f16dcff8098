/*
 * Serializable detail record of one shop product: images, coupon validity, prices and scores,
 * stock, freight, return and shipping texts, type and activity codes, a raffle ticket count, and
 * flags for the user agreement and for exchangeability. Every String getter returns "" for null,
 * so views can bind the text directly. The Number getters return null unchanged. bannerImgs and
 * detailImgs are each a single String, not a list, so any splitting into several images happens
 * outside this class.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class GoodDetailEntity implements Serializable {
    public String  bannerImgs;     // Banner图列表
    /**
     * couponEndTime and couponStartTime are longs whose unit this class does not fix. Both read 0
     * when never set.
     */
    public long    couponEndTime;  // 优惠券有效期结束时间
    public long    couponStartTime;// 优惠券有效期开始时间
    public String  detailImgs;     // 详情页图片列表
    public int     id;             // 编号
    /**
     * leftTime is an int and reads 0 when never set. Its unit is not fixed by this class.
     */
    public int     leftTime;       // 剩余时间
    public String  newArrivalDesc; // 新人首单文案
    public String  freightDesc;//运费描述
    /**
     * freightPrice, price and salePrice are typed as Number, so they accept integer or decimal
     * values. They have no default, so they stay null when never set.
     */
    public Number freightPrice;//运费
    public Number  price;
    public int     priority;       // 优先级
    public Number  salePrice;
    public int     saleScore;
    public int     score;          // 青豆
    public int     stock;          // 商品库存
    public String  title;          // 标题
    public int     type;           // 商品类型
    public String  returnDesc;     //退货描述
    public String  spec;           //规格
    public String  sendTimeDesc; // 发货时间描述
    public String  visitDesc;
    /**
     * isFreight is an int code rather than a boolean. This class defines none of its values.
     */
    public int     isFreight;
    public int     activityType; //活动类型
    /**
     * ticketCount reads 0 both when it was never set and when the real count is zero. The two
     * cases cannot be told apart here.
     */
    public int     ticketCount;    //可用抽奖卡数量
    /**
     * Both booleans default to false, so an item never given exchangeable reads as not
     * exchangeable, and one never given showUserAgreement hides the agreement flag.
     */
    public boolean showUserAgreement;
    public boolean exchangeable;//是否可兑换

    /**
     * Returns "" instead of null. The same rule holds for every String getter in this class.
     */
    public String getBannerImgs() {
        return bannerImgs == null ? "" : bannerImgs;
    }

    public void setBannerImgs(String bannerImgs) {
        this.bannerImgs = bannerImgs;
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public long getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(long couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getDetailImgs() {
        return detailImgs == null ? "" : detailImgs;
    }

    public void setDetailImgs(String detailImgs) {
        this.detailImgs = detailImgs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public String getNewArrivalDesc() {
        return newArrivalDesc == null ? "" : newArrivalDesc;
    }

    public void setNewArrivalDesc(String newArrivalDesc) {
        this.newArrivalDesc = newArrivalDesc;
    }

    /**
     * Unlike the String getters, returns null as stored. Check for null before calling intValue or
     * doubleValue.
     */
    public Number getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(Number freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getFreightDesc() {
        return freightDesc == null ? "" : freightDesc;
    }

    public void setFreightDesc(String freightDesc) {
        this.freightDesc = freightDesc;
    }

    public Number getPrice() {
        return price;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Number getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Number salePrice) {
        this.salePrice = salePrice;
    }

    public int getSaleScore() {
        return saleScore;
    }

    public void setSaleScore(int saleScore) {
        this.saleScore = saleScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getReturnDesc() {
        return returnDesc == null ? "" : returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public String getSpec() {
        return spec == null ? "" : spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSendTimeDesc() {
        return sendTimeDesc == null ? "" : sendTimeDesc;
    }

    public void setSendTimeDesc(String sendTimeDesc) {
        this.sendTimeDesc = sendTimeDesc;
    }

    public String getVisitDesc() {
        return visitDesc == null ? "" : visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public int getIsFreight() {
        return isFreight;
    }

    public void setIsFreight(int isFreight) {
        this.isFreight = isFreight;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public boolean isShowUserAgreement() {
        return showUserAgreement;
    }

    public void setShowUserAgreement(boolean showUserAgreement) {
        this.showUserAgreement = showUserAgreement;
    }

    public boolean isExchangeable() {
        return exchangeable;
    }

    public void setExchangeable(boolean exchangeable) {
        this.exchangeable = exchangeable;
    }
}
