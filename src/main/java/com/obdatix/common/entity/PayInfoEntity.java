package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * The server's answer to an order or apply payment. pay false means nothing is left to pay;
 * otherwise object holds what the chosen pay app needs: the WeChat fields or Alipay's orderInfo.
 */
public class PayInfoEntity implements Serializable {
    public boolean pay;
    public long orderId;
    public PayObject object;

    public boolean isPay() {
        return pay;
    }

    public long getOrderId() {
        return orderId;
    }

    public PayObject getObject() {
        return object;
    }

    public static class PayObject implements Serializable {
        public String partnerid;
        public String prepayid;
        public String nonceStr;
        public String timeStamp;
        public String packages;
        public String paySign;
        public String orderInfo;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackages() {
            return packages;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
