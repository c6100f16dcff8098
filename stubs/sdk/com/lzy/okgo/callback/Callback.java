// Stand-in for OkGo's Callback (OkGo is not on Maven Central): turns the HTTP answer into T and is told the start, success and failure of a request.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    /** Runs on a worker thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** Runs on the main thread. */
    void onSuccess(Response<T> response);

    /** Runs on the main thread, for a failed call, an HTTP error status or a failed conversion. */
    void onError(Response<T> response);
}
