// Stand-in for Aliyun Log Service's LogException (the SLS Android SDK is not on Maven Central): why a log upload failed.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    private final String errorCode;

    public LogException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
