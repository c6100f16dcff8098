// Stand-in for the WeChat open SDK's BaseReq (the real SDK cannot load on a Java 17 VM): a request to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
