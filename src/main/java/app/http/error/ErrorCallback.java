/*
 * Receives request failures sorted into four kinds: bad network, server HTTP error, business
 * error, or anything else.
 */
package app.http.error;

import com.obdatix.disciplehttp.exception.BusinessException;

public interface ErrorCallback {

    void onBadNetError(Throwable throwable);

    void onServerError(Throwable throwable);

    void onBusinessError(BusinessException businessException);

    void onOtherError(Throwable throwable);
}
