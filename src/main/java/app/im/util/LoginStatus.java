/*
 * Classifies an error code by comparing it with one fixed value per check.
 */
package app.im.util;

public class LoginStatus {
    public static boolean isWaitLogin(int errorCode) {
        return 7501 == errorCode;
    }

    public static boolean isNeedTryLogin(int errorCode) {
        return 6206 == errorCode;
    }
}
