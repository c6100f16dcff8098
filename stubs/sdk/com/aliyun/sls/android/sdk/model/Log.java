// Stand-in for Aliyun Log Service's Log (the SLS Android SDK is not on Maven Central; the log service cannot be reached here): one log entry's contents, never sent.
package com.aliyun.sls.android.sdk.model;

public class Log {

    public void PutContent(String key, String value) {
    }
}
