/*
 * Observer base that sends business errors, with its context, to ErrorUtil's default handling and
 * leaves all other errors to BaseObserver.
 */
package app.net.interceptor;

import android.content.Context;

import app.http.error.BaseObserver;
import app.util.ErrorUtil;

import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

/**
 * <p>
 * 最基本的统一错误处理订阅
 * <p/>
 *
 */
public abstract class BaseResponseSubscriber<T extends BaseResponse> extends BaseObserver<T> {
    public BaseResponseSubscriber(Context context) {
        super(context);
    }

    @Override
    public void onBusinessError(BusinessException e) {
        ErrorUtil.defaultDealErrorResult(e, getContext());
    }

    @Override
    public void onError(Throwable e) {
        // Overridden without change, deferring entirely to BaseObserver.
        super.onError(e);
    }
}
