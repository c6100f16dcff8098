package app.util;

/**
 * The hosts and pages of the backend, and the channel this build came through. The hosts are base
 * URLs (ending in "/"); the remote configuration may replace some of them (see DiscipleHttpInitTask).
 */
public class ServerConfig {

    /**
     * The channel, set at start from the package's channel info; also sent as the download source.
     */
    public static String envFlag = "";

    public static String appToken = "YOUR_APP_TOKEN";

    public static String apiBaseUrl = "https://api.example/";
    public static String apiRootUrl = "https://upload.example/";
    public static String personalHost = "https://personal.example/";
    public static String fallbackApiUrl = "https://track.example/";
    public static String ptpUrl = "https://statistic.example/";
    public static String shareOfMoneyUrl = "https://promotion.example/";
    public static String qrCodeDecodeUrl = "https://qrcode.example/";

    // Pages; the token or id is appended to them.
    public static String authUrl = "https://auth.example/credit?token=";
    public static String qtBaoUrl = "https://qtbao.example/index?token=";
    public static String walletUrl = "https://qtbao.example/wallet?token=";
    public static String talentAssessmentUrl = "https://m.example/talentAssessment";
    public static String smallTopicUrl = "https://m.example/smallTopic";
    public static String evaluationUrl = "https://m.example/evaluation";
    public static String redPackWithdrawUrl = "https://m.example/redPackWithdraw";
}
