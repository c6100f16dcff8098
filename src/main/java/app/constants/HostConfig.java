/*
 * Names the keys of each host entry as fixed strings in a nested interface; the values are keys,
 * not URLs.
 */
package app.constants;

public interface HostConfig {
    interface HostKeys {
        String USER_HOST = "UserHost";
        String API_HOST = "ApiHost";
        String AUTH_CREDIT = "AuthCredit";
        String QT_BAO = "QTBao";
        String STATISTICS = "Statistics";
        String MOBILE_HOST = "MobileHost";
        String ZQT_OPEN = "zqtOpen";
        String TRACK_API_HOST = "TrackApiHost";
    }
}
