/*
 * Holds the details of one order as public fields with matching getters and setters, and has no
 * logic of its own. Each accessor reads or writes its field directly, so assigning a field and
 * calling its setter change the same state. Any field left unset keeps its Java default: 0 for
 * numbers, false for userTicket, and null for strings and goodsInfo. @Keep asks the Android code
 * shrinker to keep the class and its members, so their names survive minification.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

@Keep
public class OrderDetailResp {
    /**
     * Holds 1. isFreight is an int rather than a boolean, and nothing in this class compares it
     * with this constant or limits it to 0 and 1.
     */
    public static final int MUST_FREIGHT = 1;
    public String address;
    public int buttonGray;
    public String consignee;
    public String courierCompany;
    public String courierNumber;
    public String createTime;
    /**
     * Money amounts such as freightPrice, orderPrice, originalPrice and reducedPrice are doubles,
     * so sums pick up binary rounding: 0.1 plus 0.2 gives 0.30000000000000004, not 0.3.
     */
    public double freightPrice;
    public int goodsId;
    /**
     * Stays null until it is set, so reading the members of goodsInfo needs a null check first.
     */
    public GoodsInfoBean goodsInfo;
    public int greenBeans;
    public int isFreight;
    public String mobile;
    /**
     * This is a long, unlike the int goodsId, so order ids above 2147483647 still fit here but
     * would not fit in an int field.
     */
    public long orderId;
    public double orderPrice;
    /**
     * orderStatus and orderType are plain int codes, and no constant in this class names their
     * values, so their meaning is decided outside this class.
     */
    public int orderStatus;
    public int orderType;
    public double originalPrice;
    public String payTime;
    public String promptMessage;
    public double reducedPrice;
    public int residualPayTime;
    public int score;
    public String spec;
    public String statusDesc;
    public String statusTitle;
    /**
     * Read through isUserTicket rather than a get method, and false until it is set.
     */
    public boolean userTicket;

    public String getAddress() {
        return address;
    }

    public int getButtonGray() {
        return buttonGray;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCourierCompany() {
        return courierCompany;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public int getGreenBeans() {
        return greenBeans;
    }

    public int getIsFreight() {
        return isFreight;
    }

    public String getMobile() {
        return mobile;
    }

    public long getOrderId() {
        return orderId;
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

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public double getReducedPrice() {
        return reducedPrice;
    }

    public int getResidualPayTime() {
        return residualPayTime;
    }

    public int getScore() {
        return score;
    }

    public String getSpec() {
        return spec;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    /**
     * Each setter stores its argument unchanged, with no null or range check, so null strings and
     * negative amounts are kept as given.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setButtonGray(int buttonGray) {
        this.buttonGray = buttonGray;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setCourierCompany(String courierCompany) {
        this.courierCompany = courierCompany;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setGreenBeans(int greenBeans) {
        this.greenBeans = greenBeans;
    }

    public void setIsFreight(int isFreight) {
        this.isFreight = isFreight;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    public void setReducedPrice(double reducedPrice) {
        this.reducedPrice = reducedPrice;
    }

    public void setResidualPayTime(int residualPayTime) {
        this.residualPayTime = residualPayTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setUserTicket(boolean userTicket) {
        this.userTicket = userTicket;
    }

    public boolean isUserTicket() {
        return userTicket;
    }

}
