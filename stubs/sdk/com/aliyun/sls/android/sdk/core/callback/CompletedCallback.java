// Stand-in for Aliyun Log Service's CompletedCallback (the SLS Android SDK is not on Maven Central): the outcome of an asynchronous upload.
package com.aliyun.sls.android.sdk.core.callback;

import com.aliyun.sls.android.sdk.LogException;

public interface CompletedCallback<Request, Result> {

    void onSuccess(Request request, Result result);

    void onFailure(Request request, LogException exception);
}
