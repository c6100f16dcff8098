/*
 * Describes one coupon: id, face value, name, status code and text, validity both as a display
 * string and as two long timestamps, scope, type code and text, and an applicability flag.
 * Accessors return and store fields unchanged with no checks. The string and numeric forms of the
 * same facts can therefore disagree if they are set separately.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

@Keep
public class CouponBean {
    /**
     * 优惠券id
     */
    public long ticketId;
    /**
     * 面额
     */
    public double ticketMoney;
    /**
     * 优惠券名称
     */
    public String ticketName;
    /**
     * 优惠券状态
     */
    public int status;
    /**
     * 状态描述
     */
    public String statusDesc;
    /**
     * 有效期
     */
    public String validTime;
    /**
     * 有效期起始时间 时间戳
     */
    public long beginTime;
    /**
     * 有效期截止时间 时间戳
     */
    public long endTime;
    /**
     * 适用范围
     */
    public int ticketScope;
    /**
     * Kept as one String beside the int ticketScope; the class does not split it or check it
     * against the scope code.
     */
    public String scopeIds;
    /**
     * 优惠券类型
     */
    public int ticketType;
    /**
     * 类型描述
     */
    public String ticketTypeDesc;
    /**
     * 是否适用 true-适用，false-不适用
     */
    public boolean inScope;

    /**
     * Returns the raw timestamp. The class does not compare it with getEndTime or with the current
     * time, so deciding whether the coupon is valid now is left to callers.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getScopeIds() {
        return scopeIds;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public long getTicketId() {
        return ticketId;
    }

    /**
     * A double, so adding face values can give binary rounding results: 0.1 + 0.2, for example,
     * yields 0.30000000000000004.
     */
    public double getTicketMoney() {
        return ticketMoney;
    }

    public String getTicketName() {
        return ticketName;
    }

    public int getTicketScope() {
        return ticketScope;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getTicketTypeDesc() {
        return ticketTypeDesc;
    }

    public String getValidTime() {
        return validTime;
    }

    /**
     * Reads false both when the coupon does not apply and when the flag was never set.
     */
    public boolean isInScope() {
        return inScope;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInScope(boolean inScope) {
        this.inScope = inScope;
    }

    public void setScopeIds(String scopeIds) {
        this.scopeIds = scopeIds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketMoney(double ticketMoney) {
        this.ticketMoney = ticketMoney;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setTicketScope(int ticketScope) {
        this.ticketScope = ticketScope;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setTicketTypeDesc(String ticketTypeDesc) {
        this.ticketTypeDesc = ticketTypeDesc;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
