/*
 * Order ids come from StringUtil2.stringToMD5 applied to the input with SALT appended.
 */
package app.net;

import app.util.StringUtil2;

public class OrderSigner{
    public final static String SALT = "YOUR_ORDER_SALT";


    /*订单加密规则*/
    public static String getOrderId(String serializeRand){
        return StringUtil2.stringToMD5(serializeRand+SALT);
    }


}
