/*
 * Routes a failed stream's Throwable to one ErrorCallback method chosen by its type. Every
 * callback and onComplete is left empty, so a subclass overrides only the cases it cares about.
 * Login-expired and blacklist errors only dispose the observer and reach no callback at all. The
 * checks run top to bottom and the first match wins.
 */
package app.http.error;

import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;

import io.reactivex.observers.DisposableObserver;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ErrorObserver<T> extends DisposableObserver<T> implements ErrorCallback {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof LoginException) { //登录失效

            dispose();
        } else if (throwable instanceof BlackListException) { //黑名单用户
            dispose();
        } else if (throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException
                || throwable instanceof BadNetException) { //网络异常
            onBadNetError(throwable);
        } else if (throwable instanceof HttpException) { // HTTP 错误，如404，402等
            onServerError(throwable);
        } else if (throwable instanceof BusinessException) { // 接口业务异常
            onBusinessError((BusinessException) throwable);
        } else {
            // Anything not matched above ends here, such as an IOException that is neither a
            // timeout nor a refused connection.
            onOtherError(throwable);
        }
    }

    @Override
    public void onBadNetError(Throwable throwable) {

    }

    @Override
    public void onServerError(Throwable throwable) {

    }

    @Override
    public void onBusinessError(BusinessException businessException) {

    }

    @Override
    public void onOtherError(Throwable throwable) {

    }
}
