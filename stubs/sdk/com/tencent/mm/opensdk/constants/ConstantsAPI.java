// Stand-in for the WeChat open SDK's ConstantsAPI (its classes lack the stack map frames a Java 17 VM needs, so the real SDK cannot load here): the kinds of request and response.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
