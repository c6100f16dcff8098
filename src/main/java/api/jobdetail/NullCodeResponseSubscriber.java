package api.jobdetail;

import android.content.Context;

import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;

import retrofit2.Response;

public class NullCodeResponseSubscriber<R extends BaseResponse> extends ErrorHandlingSubscriber<R> {

    public NullCodeResponseSubscriber(Context mContext) {
        super(mContext);
    }

    /**
     * Counts a response as an error only when its code is null. Any non-null code passes.
     */
    @Override
    public boolean isErrorResponse(Integer code, String message, Boolean showToast) {
        return code == null;
    }
}
