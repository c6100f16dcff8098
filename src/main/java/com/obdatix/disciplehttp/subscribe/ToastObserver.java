/*
 * Request observer that, on error, shows a short toast with the backend message of a
 * BusinessException; subclasses still handle onNext.
 */
package com.obdatix.disciplehttp.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdatix.disciplehttp.exception.BusinessException;

/**
 * Shows the backend's message when it refused the request.
 */
public abstract class ToastObserver<T> extends ResponseObserver<T> {

    private final Context context;

    public ToastObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Throwable e) {
        // Other errors, and business errors whose message is null or empty, show nothing, since
        // TextUtils.isEmpty covers both cases.
        if (e instanceof BusinessException && !TextUtils.isEmpty(((BusinessException) e).getMsg())) {
            Toast.makeText(context, ((BusinessException) e).getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
