/*
 * Holds one order's summary as public fields with matching getters and setters, and has no logic;
 * @Keep keeps the class and its members through Android code shrinking. Compared with
 * OrderDetailResp, it adds remark and orderNumber and has no address, payment or freight fields.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

@Keep
public class OrderItemResp {
    public String courierCompany;
    public String courierNumber;
    public int goodsId;
    /**
     * Null until it is set, so reading the members of goodsInfo needs a null check first.
     */
    public GoodsInfoBean goodsInfo;
    /**
     * orderId is a long, while orderNumber is a separate int field, and nothing in this class
     * links the two values.
     */
    public long orderId;
    public int orderNumber;
    /**
     * A double, so it carries binary floating-point rounding: 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    public double orderPrice;
    public int orderStatus;
    public int orderType;
    public String remark;
    public int score;
    public String spec;

    public String getCourierCompany() {
        return courierCompany;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getRemark() {
        return remark;
    }

    public int getScore() {
        return score;
    }

    public String getSpec() {
        return spec;
    }

    /**
     * Setters store their argument unchanged, with no checks, and the fields are public, so direct
     * assignment changes the same state without passing through them.
     */
    public void setCourierCompany(String courierCompany) {
        this.courierCompany = courierCompany;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
