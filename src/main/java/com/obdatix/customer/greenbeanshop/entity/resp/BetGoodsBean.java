/*
 * Describes one goods item in plain fields with matching accessors: identity, title and image
 * strings, prices, points, stock, a coupon time window, timing, priority and several display
 * texts. No method validates or converts anything. Each getter returns its field as stored, and
 * each setter overwrites it. BetDetailResp reaches an instance through its goods field.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

/**
 * A mutable holder: the same instance can be read and changed through the public fields or through
 * the accessors.
 */
public class BetGoodsBean {
    /**
     * 	商品id
     */
    public int id;
    /**
     * 	商品名称
     */
    public String title;
    /**
     * 	商品活动详情页面详情图
     */
    public String detailImgs;
    /**
     * 	商品活动详情页面banner图
     */
    public String bannerImgs;
    /**
     * 	商品类型
     */
    public int type;
    /**
     * 	优惠券开始时间
     */
    public long couponStartTime;
    /**
     * 优惠券结束时间
     */
    public long couponEndTime;
    /**
     * 	商品原价
     */
    public String price;
    /**
     * 	商品售价
     */
    public int salePrice;
    /**
     * 	商品积分
     */
    public int saleScore;
    /**
     * 	商品规格
     */
    public String spec;
    /**
     * 	豆包当前商品上架库存
     */
    public int stock;
    /**
     * A long with no stated unit. Nothing in the class decrements it, so it keeps the value it had
     * when set.
     */
    public long leftTime;
    /**
     *	活动类型
     */
    public int activityType;
    /**
     * 优先级
     */
    public int priority;
    /**
     * 积分
     */
    public int score;
    /**
     * 新品到着描述
     */
    public String newArrivalDesc;
    /**
     * 退货描述
     */
    public String returnDesc;
    /**
     * 发货描述
     */
    public String sendTimeDesc;
    /**
     * 邮费描述
     */
    public String freightDesc;
    /**
     * 访问描述
     */
    public String visitDesc;
    /**
     * Defaults to false when never set, so an absent value reads the same as an explicit false.
     */
    public boolean exchangeable;

    public int getActivityType() {
        return activityType;
    }

    public String getBannerImgs() {
        return bannerImgs;
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    /**
     * The class does not check that the end time is at or after the start time, and both are 0
     * when unset.
     */
    public long getCouponStartTime() {
        return couponStartTime;
    }

    /**
     * Returns the one String as stored, which can be null; no splitting into separate images
     * happens here, and the same holds for getBannerImgs.
     */
    public String getDetailImgs() {
        return detailImgs;
    }

    public String getFreightDesc() {
        return freightDesc;
    }

    public int getId() {
        return id;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getNewArrivalDesc() {
        return newArrivalDesc;
    }

    /**
     * The price is a String, but getSalePrice returns an int. Comparing or subtracting the two
     * needs parsing first, and a null or non-numeric string cannot be parsed.
     */
    public String getPrice() {
        return price;
    }

    /**
     * No comparator or sorting in this class uses this value.
     */
    public int getPriority() {
        return priority;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getSaleScore() {
        return saleScore;
    }

    /**
     * saleScore and score are separate ints, and neither is computed from the other here.
     */
    public int getScore() {
        return score;
    }

    public String getSendTimeDesc() {
        return sendTimeDesc;
    }

    public String getSpec() {
        return spec;
    }

    /**
     * Changes only through setStock or the public field; nothing here lowers it when items are
     * taken.
     */
    public int getStock() {
        return stock;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public boolean isExchangeable() {
        return exchangeable;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setBannerImgs(String bannerImgs) {
        this.bannerImgs = bannerImgs;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCouponStartTime(long couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public void setDetailImgs(String detailImgs) {
        this.detailImgs = detailImgs;
    }

    public void setExchangeable(boolean exchangeable) {
        this.exchangeable = exchangeable;
    }

    public void setFreightDesc(String freightDesc) {
        this.freightDesc = freightDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setNewArrivalDesc(String newArrivalDesc) {
        this.newArrivalDesc = newArrivalDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleScore(int saleScore) {
        this.saleScore = saleScore;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSendTimeDesc(String sendTimeDesc) {
        this.sendTimeDesc = sendTimeDesc;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }
}
