/*
 * Presenter for a practice application detail screen: it loads the detail for one application id,
 * keeps it, and uses it to open the related practice page. The constructor stores the id and, when
 * given a push message, reports that notification through ShareServiceHolder. task loads data only
 * when the network check passes. getData caches the result in detail, and toIntern does nothing
 * until that result has arrived.
 */
package app.jobs.presenter;

import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.customer.jobs.job.entity.PracticeApplyDetail;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.NetworkUtils;
import app.share.data.ShareServiceHolder;
import api.jobdetail.JobApi;
import app.jobs.contract.InternContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;
import router.navigation.NavigationBuilderImpl;

import io.reactivex.Observable;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class PracticeApplyPresenter extends BasePresenter<InternContract.InternView> implements InternContract.InternPresenter {
    /**
     * Set once in the constructor and sent as practiceApplyId on each load.
     */
    public long practiceApplyId;
    /**
     * Null until the first successful load; toIntern depends on it.
     */
    public PracticeApplyDetail detail;

    public PracticeApplyPresenter(InternContract.InternView mView, long applyId,
                                  PushMessageBean pushMessageBean){
        super(mView);
        practiceApplyId = applyId;
        // Only a non-null push message is reported, passing its type, its data id as a string and
        // its push order number.
        if(pushMessageBean != null){
            // 更新消息通知状态
            sendPushNotification(pushMessageBean);
        }

    }

    private void sendPushNotification(PushMessageBean pushMessageBean){
        ShareServiceHolder.getInstance()
                .sendNotificationMsg(mView.getViewActivity(),pushMessageBean.getType(),String.valueOf(pushMessageBean.getDataId())
                        ,pushMessageBean.getPushOrderNumber());
    }

    private void getData(){
        Map<String,String> pram = new HashMap<>();
        pram.put("practiceApplyId",String.valueOf(practiceApplyId));
        Observable<Response<BaseResponse<PracticeApplyDetail>>> obSignList = ApiFactory.create(JobApi.class)
                .practiceApplyView(pram);

        obSignList
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showLoadingDialog("正在加载..."))
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<PracticeApplyDetail>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }


                    @Override
                    public void onError( Throwable t) {
                        super.onError(t);
                        mView.showToast("与服务器失去连接，请稍后重试");
                    }

                    @Override
                    public void onNext(  PracticeApplyDetail res) {
                        // Caching the detail here is what lets toIntern navigate.
                        detail = res;
                        mView.updateUi(res);
                    }


                });

    }

    @Override
    public void task() {
        // Without a network, no request is made and the screen is left unchanged.
        if (NetworkUtils.isNetWork(mView.getViewActivity())) {
            getData();
        }
    }

    @Override
    public void toIntern() {
        if (detail == null) {
            return;
        }
        // Opens the intern detail route with the practice id taken from the cached detail.
        NavigationBuilderImpl.newInstance("/jobs/interdetail")
                .withLong("practiceId",detail.getPractice().getPracticeId())
                .navigation(mView.getViewActivity());
    }
}
