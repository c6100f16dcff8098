/*
 * Describes goods together with coupon data, holding every value except type as a String,
 * including freight and the coupon start and end dates. Accessors pass values through unchanged,
 * so any date parsing or amount arithmetic must happen outside this class.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

@Keep
public class GoodsInfoBean {
    /**
     * 首图
     */
    public String indexImg;
    /**
     * 名称
     */
    public String title;
    /**
     * 运费
     */
    public String freight;
    /**
     * 优惠券有效期结束日期
     */
    public String couponEndDate;
    /**
     * 优惠券有效期开始日期
     */
    public String couponStartDate;
    /**
     * 优惠券券码
     */
    public String couponCode;
    /**
     * 优惠券链接
     */
    public String couponUrl;

    /**
     * 商品类型
     */
    public int type;

    /**
     * A String date, unlike the long times in BetGoodsBean. Comparing the start and end dates
     * needs parsing, and either can be null.
     */
    public String getCouponStartDate() {
        return couponStartDate;
    }

    public String getCouponEndDate() {
        return couponEndDate;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Returned as stored, with no check that it is non-null or well formed.
     */
    public String getCouponUrl() {
        return couponUrl;
    }

    /**
     * A String, so a number must be parsed from it before any sum.
     */
    public String getFreight() {
        return freight;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponEndDate(String couponEndDate) {
        this.couponEndDate = couponEndDate;
    }

    public void setCouponStartDate(String couponStartDate) {
        this.couponStartDate = couponStartDate;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
