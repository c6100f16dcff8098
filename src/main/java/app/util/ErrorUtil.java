package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.common.R;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import retrofit2.Response;

/**
 * Checks server answers and tells the user what went wrong.
 */
public class ErrorUtil {

    public static boolean isResultSuccess(BaseResponse response) {
        return response != null && Boolean.TRUE.equals(response.getSuccess());
    }

    public static boolean isResultSuccess(Response<? extends BaseResponse> response) {
        return response != null && response.isSuccessful() && isResultSuccess(response.body());
    }

    /**
     * Shows the server's message, or the connection-failed text when there is none.
     */
    public static void defaultDealErrorResult(BaseResponse response, Context context) {
        showError(response == null ? null : response.getMsg(), context);
    }

    public static void defaultDealErrorResult(Response<? extends BaseResponse> response, Context context) {
        defaultDealErrorResult(response == null ? null : response.body(), context);
    }

    public static void defaultDealErrorResult(BusinessException e, Context context) {
        showError(e == null ? null : e.getMsg(), context);
    }

    private static void showError(String msg, Context context) {
        if (TextUtils.isEmpty(msg) && context != null) {
            msg = context.getString(R.string.connect_server_fail_retry);
        }
        ToastUtil2.showShortStr(msg);
    }
}
