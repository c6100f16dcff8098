// Stand-in for Aliyun Log Service's PostLogResult (the SLS Android SDK is not on Maven Central): the answer to an upload, which never comes here.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
