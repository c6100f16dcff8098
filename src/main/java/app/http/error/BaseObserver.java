package app.http.error;

import android.content.Context;
import android.text.TextUtils;

import app.util.ToastUtil2;

import com.obdatix.disciplehttp.exception.BusinessException;

/**
 * Observer of one request that tells the user what failed: a bad network, a server error, or the
 * backend's own message for a business error.
 */
public abstract class BaseObserver<T> extends HttpObserver<T> {

    public BaseObserver(Context context) {
        super(context);
    }

    @Override
    public void onBadNetError(Throwable throwable) {
        ToastUtil2.showShortStr("网络异常，请检查网络后重试");
    }

    @Override
    public void onServerError(Throwable throwable) {
        ToastUtil2.showShortStr("服务器出错");
    }

    @Override
    public void onBusinessError(BusinessException businessException) {
        if (!TextUtils.isEmpty(businessException.getMsg())) {
            ToastUtil2.showShortStr(businessException.getMsg());
        }
    }
}
