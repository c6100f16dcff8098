/*
 * Receives the login response on success, or an error code and message on failure.
 */
package app.callback;

import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;

public interface LoginCallback {

    void onSuccess(IMLoginInfoResp imLoginInfoResp);

    void onError(int errorCode, String msg);
}
