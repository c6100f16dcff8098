// Stand-in for Aliyun Log Service's ClientConfiguration (the SLS Android SDK is not on Maven Central; the log service cannot be reached here): the upload settings, taken and dropped.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {

    public enum NetworkPolicy {
        WIFI_ONLY
    }

    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }

    public void setCachable(boolean cachable) {
    }

    public void setConnectType(NetworkPolicy connectType) {
    }
}
