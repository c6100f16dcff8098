/*
 * Holds the WeChat app id and the message code that carries Alipay results.
 */
package app.pay;

public class PayConstants {


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final int MSG_PAY_RESULT = 10;
}
