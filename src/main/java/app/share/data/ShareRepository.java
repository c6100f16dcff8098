/*
 * Sends share and notification events to the server. Each method packs its arguments into a string
 * map, creates a service with ApiFactory and subscribes with empty callbacks, so callers get no
 * result back. Three methods route through ErrorHandlingSubscriber and an HttpObserver bound to
 * the context. detailShareCount instead subscribes on the io scheduler with consumers that ignore
 * everything. Only shareJob checks login first.
 */
package app.share.data;

import android.content.Context;

import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.CommonApiService;
import app.api2.ShareApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.LoginUtil;
import app.http.ApiFactory;
import app.http.error.HttpObserver;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ShareRepository {

    public static final String RECRUIT_SOURCE = "QT_ANDROID_RECRUIT";

    /**
     * 分享岗位
     * @param identity 岗位id
     */
    public void shareJob(Context context, String identity) {

        // For a logged-out user nothing is sent and no callback runs.
        if (LoginUtil.isLogout(context)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("partJobId", identity);

        // onNext and onComplete are empty, so the response is discarded and failures get only the
        // handling built into ErrorHandlingSubscriber and HttpObserver.
        ApiFactory.create(ShareApi.class)
                .jobShare(map)
                .compose(new ErrorHandlingSubscriber<>(context))
                .subscribe(new HttpObserver<BaseResponse>(context) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }
                });
    }

    /**
     * @param source 来源
     * @param partJobId 岗位id
     */

    public void sendShareData(Context context, String source, String partJobId) {

        HashMap<String, String> map = new HashMap<>();
        // The source argument is sent under the key sharePlatform.
        map.put("sharePlatform", source);
        map.put("partJobId", partJobId);
        ApiFactory.create(ShareApi.class)
                .sendShareData(map)
                .compose(new ErrorHandlingSubscriber<>(context))
                .subscribe(new HttpObserver<BaseResponse>(context) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }
                });
    }


    public void detailShareCount(Context context, String partJobId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("partJobId", partJobId);
        // taskType is fixed to the string "11" here; callers cannot choose it.
        map.put("taskType", "11");
        // Fire-and-forget on the io scheduler: no ErrorHandlingSubscriber, and both result
        // and error are ignored here.
        ApiFactory.create(ShareApi.class)
                .detailShareCount(map)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * Arguments go to differently named keys: partJobId is sent as type, status as dataId and
     * applyId as pushOrderNumber, so callers must pass values in that order.
     */
    public void sendNotificationMsg(Context mView, String partJobId, String status, String applyId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", partJobId);
        map.put("dataId", status);
        map.put("pushOrderNumber", applyId);
        ApiFactory.create(CommonApiService.class)
                .sendNotificationMsg(map)
                .compose(new ErrorHandlingSubscriber<>(mView))
                .subscribe(new HttpObserver<BaseResponse<String>>(mView) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                    }
                });
    }
}
