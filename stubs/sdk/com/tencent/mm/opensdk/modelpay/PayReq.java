// Stand-in for the WeChat open SDK's PayReq (the real SDK cannot load on a Java 17 VM): a payment the server prepared, for the WeChat app to take.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
