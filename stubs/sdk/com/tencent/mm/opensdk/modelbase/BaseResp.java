// Stand-in for the WeChat open SDK's BaseResp (the real SDK cannot load on a Java 17 VM): the WeChat app's answer to a request; errCode 0 is success, -2 cancelled.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
