/*
 * Presenter for submitting a volunteer diary: it loads the existing detail for an application,
 * checks the tips flag and address detail, and validates and then uploads a new entry. Photos come
 * from the PhotoUploadPresenter base through getPhotos, so they have to be added there before
 * performCommit. Each request passes through JobApi, ErrorHandlingSubscriber and the view's
 * lifecycle binding. The detail and commit calls show progress on subscribe and hide it on
 * completion.
 */
package app.jobs.presenter;

import android.text.TextUtils;

import com.obdatix.customer.jobs.job.entity.DiaryStatusResp;
import com.obdatix.customer.jobs.job.entity.VolunteerDetailResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import api.jobdetail.JobApi;
import app.jobs.contract.VolunteerCommitContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolunteerCommitPresenter extends PhotoUploadPresenter<VolunteerCommitContract.VolunteerCommitView> implements VolunteerCommitContract.VolunteerCommitPresenter {
    /**
     * API proxy created with the presenter and shared by its three requests.
     */
    public JobApi jobApi = ApiFactory.create(JobApi.class);

    public VolunteerCommitPresenter(VolunteerCommitContract.VolunteerCommitView view) {
        super(view);
    }

    @Override
    public void fetchDetail(String partJobApplyId) {
        Map<String, String> params = new HashMap<>();
        // The application id is sent as given under partJobApplyId.
        params.put("partJobApplyId", partJobApplyId);
        jobApi.getQTVoluntterDetail(params)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<VolunteerDetailResp>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<VolunteerDetailResp> t) {
                        // Only a successful response with data reaches the view; an unsuccessful
                        // one toasts a fixed failure message.
                        if (t.getSuccess()) {
                            if (t != null && t.getData() != null) {
                                VolunteerDetailResp detail = t.getData();
                                mView.showDetail(detail);
                            }
                        } else {
                            ToastUtil2.showShortStr("操作失败");
                        }
                    }
                });
    }

    @Override
    public void fetchTipsStatus(String partJobApplyId) {
        // A null application id skips the check entirely, so neither tips nor location are shown.
        if(partJobApplyId == null){
            return;
        }
        jobApi.checkDiaryStatus(partJobApplyId)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<DiaryStatusResp>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<DiaryStatusResp> t) {
                        // On success with data, the flag goes to showTips and the address detail
                        // goes to showLocation.
                        if (t != null && t.getSuccess()) {
                            if (t.getData() != null) {
                                mView.showTips(t.getData().isFlag());
                                mView.showLocation(t.getData().getAddressDetail());
                            }
                        }
                    }

                });
    }

    @Override
    public void performCommit(long partJobId, String title, String diary,String addressDetail, long startTime, long endTime) {
        // Checks run in this order and stop at the first failure, each with its own toast: title,
        // diary text, diary length, address, both times, then photos. For example, a 99-character
        // diary fails the length check even when every other field is filled.
        if (TextUtils.isEmpty(title)) {
            ToastUtil2.showShortStr("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(diary)) {
            ToastUtil2.showShortStr("内容不能为空");
            return;
        }
        // Length counts Java chars, so the diary needs at least 100 of them.
        if (diary.length() < 100) {
            ToastUtil2.showShortStr("字数少于100字");
            return;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtil2.showShortStr("地点不能为空");
            return;
        }

        // A zero start or end time counts as unset; any non-zero pair passes this check.
        if (startTime == 0 || endTime == 0) {
            ToastUtil2.showShortStr("时间不能为空");
            return;
        }

        // Photos are read from the base presenter's upload state, and an empty list stops the
        // commit.
        List<String> photos = getPhotos();
        if (photos.size() == 0) {
            ToastUtil2.showShortStr("图片不能为空");
            return;
        }

        // The ids and times are sent as decimal strings, together with the text fields and the
        // photo list.
        jobApi.saveQTVoluntterDetail(partJobId+"", title, diary,
                addressDetail, startTime + "", endTime + "", photos)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse t) {
                        // Success shows the commit result; any other response toasts a fixed
                        // failure message.
                        if (t != null && t.getSuccess()) {
                            mView.showCommitSuccess();
                        } else {
                            ToastUtil2.showShortStr("操作失败");
                        }
                    }
                });
    }}
