/*
 * Reports that the user contacted a job applicant. It first broadcasts a local PartJobApply event
 * on EventBus2, then sends the id to the server. The server response is ignored apart from the
 * observer's default error handling.
 */
package app.countdown;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.response.BaseResponse;

import app.eventbus.EventBus2;
import app.api2.CommonApiService;
import app.message.PartJobApply;
import com.obdatix.common.http.HttpResponseTransformer;
import app.http.ApiFactory;
import app.http.error.HttpObserver;

public class ContactPresenter {

    public Context context;

    public static String getTag() {
        return TAG;
    }

    public static final String TAG = "d";

    public ContactPresenter(Context context) {
        this.context = context;
    }

    /**
     * 上报用户的联系记录（异步）
     */
    public void uploadUserContacted(String partJobApplyId) {
        // A missing context or an empty id returns before anything is posted or sent, so no event
        // fires for an empty id.
        if (context == null || TextUtils.isEmpty(partJobApplyId)) {
            return;
        }
        PartJobApply message = new PartJobApply();
        message.setPartJobApplyId(partJobApplyId);
        // The event is posted before the request and regardless of its outcome, so listeners
        // update even if the upload later fails.
        EventBus2.getInstance().post(message);

        ApiFactory.create(CommonApiService.class).uploadUserContacted(partJobApplyId)
                .compose(new HttpResponseTransformer<BaseResponse<Object>>(context))
                .subscribe(new HttpObserver<BaseResponse<Object>>(context) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<Object> listBaseResponse) {
                    }
                });

    }

}
