// Stand-in for Aliyun Log Service's LogGroup (the SLS Android SDK is not on Maven Central; the log service cannot be reached here): log entries sent together, never sent.
package com.aliyun.sls.android.sdk.model;

public class LogGroup {

    public LogGroup(String topic, String source) {
    }

    public void PutLog(Log log) {
    }
}
