// Stand-in for the WeChat open SDK's WXLaunchMiniProgram (the real SDK cannot load on a Java 17 VM): opening a mini program in the WeChat app.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {

        /** The mini program's original id. */
        public String userName;
        public String path;
        /** 0 release, 1 development, 2 trial version. */
        public int miniprogramType;
    }
}
