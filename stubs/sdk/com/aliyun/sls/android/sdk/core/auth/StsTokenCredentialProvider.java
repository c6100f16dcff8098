// Stand-in for Aliyun Log Service's StsTokenCredentialProvider (the SLS Android SDK is not on Maven Central): the temporary keys an upload would be signed with.
package com.aliyun.sls.android.sdk.core.auth;

public class StsTokenCredentialProvider {

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
    }
}
