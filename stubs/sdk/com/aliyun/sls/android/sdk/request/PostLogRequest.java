// Stand-in for Aliyun Log Service's PostLogRequest (the SLS Android SDK is not on Maven Central): a log group to upload to a project's log store.
package com.aliyun.sls.android.sdk.request;

import com.aliyun.sls.android.sdk.model.LogGroup;

public class PostLogRequest {

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
    }
}
