// Stand-in for Alibaba Cloud Push's CommonCallback, a push service that cannot run here.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
