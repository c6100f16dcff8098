package com.obdatix.common.http;

import android.content.Context;

import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import retrofit2.Response;

/**
 * ErrorHandlingSubscriber for a call that answers Response&lt;R&gt;: unwraps R and applies the
 * app's response codes, with only R to name.
 */
public class HttpResponseTransformer<R extends BaseResponse> extends ErrorHandlingSubscriber<R> {

    public HttpResponseTransformer(Context context) {
        super(context);
    }
}
