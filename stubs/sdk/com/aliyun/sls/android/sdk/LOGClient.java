// Stand-in for Aliyun Log Service's LOGClient (the SLS Android SDK is not on Maven Central), a log service that cannot be reached here: every upload answers onFailure on a worker thread, as a failed network call would.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

public class LOGClient {

    public LOGClient(Context context, String endpoint, StsTokenCredentialProvider credentialProvider, ClientConfiguration conf) {
    }

    public void asyncPostLog(final PostLogRequest request, final CompletedCallback<PostLogRequest, PostLogResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, new LogException("NetworkUnreachable", "the log service cannot be reached"));
            }
        }).start();
    }
}
