/*
 * Groups shared configuration: a mutable page size, a few int constants, and nested interfaces of
 * type codes, login texts and keys, request and result codes, extra names and service names.
 * Interface members are implicitly public static final. TypeCodes takes TYPE_2 to TYPE_4 from the
 * outer VALUE_ fields.
 */
package app.constants;

public class GlobalConfig {

    /**
     * Not final: it starts at 32, and any assignment changes it for every later reader.
     */
    public static int pageSize = 32;

    public final static int VALUE_1003 = 1003;
    public final static int VALUE_2000 = 2000;
    public final static int VALUE_1 = 1;
    public final static int VALUE_2 = 2;
    public final static int VALUE_3 = 3;
    public final static int VALUE_4 = 4;

    public interface TypeCodes {
        int TYPE_1 = 1;
        /**
         * Still a compile-time constant; changing the outer VALUE_2 moves TYPE_2 with it.
         */
        int TYPE_2 = VALUE_2;
        int TYPE_3 = VALUE_3;
        int TYPE_4 = VALUE_4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        int TYPE_7 = 7;
        int TYPE_8 = 8;

        int TYPE_9 = 9;

        int TYPE_16 = 16;
        int TYPE_17 = 17;
        int TYPE_18 = 18;
        int TYPE_19 = 19;
        int TYPE_20 = 20;
        int TYPE_23 = 23;
        int TYPE_21 = 21;
        int TYPE_22 = 22;
        /**
         * Alias of TYPE_23 with the value 23, so the two cannot both be case labels in one switch.
         */
        int TYPE_23_SECOND = TYPE_23;
        int TYPE_24 = 24;
        int TYPE_25 = 25;
        int TYPE_288 = 288;
        int TYPE_289 = 289;
    }

    public interface LoginConstants {
        /**
         * The text ends with agreementText, so editing one without the other makes them differ.
         */
        String loginAgreementText = "登录即同意示例平台用户协议、隐私协议";
        String agreementText = "示例平台用户协议、隐私协议";
        String agreementBaseUrl = "https://static.jobsite.example/shixixieyi/";

        String loginPhoneKey = "key_login_phone";
        String loginCodeKey = "key_login_code";

        String loginBgmUrlKey = "loginBgmUrl";
        String loginBgmColorKey = "loginBgmColorHex";
        String loginAnimationUrl = "https://qiniu-app.jobsite.example/login/animation/data_v1.json";
    }

    public interface RequestCodes {
        int REQUEST_101 = 101;
        int REQUEST_8 = 8;
        int REQUEST_11 = 11;
    }

    public interface ResultCodes {
        int RESULT_5010 = 5010;
        int RESULT_400 = 400;
    }

    public interface OrderExtras {
        String ORDER_ID = "ORDER_ID";
        String ORDER_FROM = "ORDER_FROM";
        String AUTO_SIGN = "AutoSign";
        String JOB_MODEL = "job_model";
        String SPACE = " ";
        String FP_IMG = "fpImg";
        String BRAND_ID = "brandId";
        String KEY_A = "key_a";
        String FAMOUS_ID = "famousId";
        String FAMOUS_INFO = "famous_info";
    }

    public interface ServiceNames {
        String API = "api";
        String AUTH = "auth";
        String QT_BAO = "qtBao";
        String STATISTIC = "statistic";
        String PROMOTION = "promotion";
        String PERSONAL = "PERSONAL";
        String QRCODE_DECODE_URL = "QRCODE_DECODE_URL";
        String UPLOAD_IMG = "upload_img";
    }
}
