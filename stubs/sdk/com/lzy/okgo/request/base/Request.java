// Stand-in for OkGo's Request (OkGo is not on Maven Central): collects the parameters of one call and sends it with OkHttp, answering the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** A later value of the same key replaces the earlier one, as OkGo does unless isReplace is false. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request generateRequest();

    /**
     * Unlike OkGo, no cache is consulted, and the callback gets only onStart and then one
     * onSuccess or onError, with no onFinish or progress calls.
     */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        CLIENT.newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, null, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    deliver(callback, callback.convertResponse(response), null);
                } catch (Throwable e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final T body, final Throwable exception) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    callback.onSuccess(new Response<>(body, null));
                } else {
                    callback.onError(new Response<T>(null, exception));
                }
            }
        });
    }
}
