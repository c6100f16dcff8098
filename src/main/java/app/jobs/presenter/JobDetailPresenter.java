/*
 * Presenter behind a job detail screen: it toggles the job's favorite state, runs a two-step
 * application (a verify request, then the apply request), loads recommendation modules, fetches
 * several job items, fires a flash-focus request and runs a delayed show-then-hide notice timer.
 * Applying starts in getApplyValidateState, which either hands off to
 * JobDetailUtils.jump2CompleteInfo or calls confirmDelivery with the same selections. setBundle
 * fills applySourceType and applyTypeId, which confirmDelivery later sends, so it should run
 * before any apply. noticeTimer stores its two subscriptions in fields that destroy disposes.
 */
package app.jobs.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.customer.jobs.job.entity.ApplyRequestEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponse;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import com.app.common.event.JobApplyEvent;
import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.LoginUtil;
import app.util.ToastUtil2;
import app.jobs.contract.JobDetailContract;
import e.g0.d.e.c.support.JobDetailUtils;
import e.g0.d.e.c.support.P2pSessionStarter;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import router.navigation.NavigationBuilderImpl;
import app.countdown.BasePresenter;
import app.eventbus.EventBusHolder;
import app.tracker.EventTracker;
import com.idlefish.flutterboost.FlutterBoost;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class JobDetailPresenter <T extends JobDetailContract.JobDetailView> extends BasePresenter<T> implements JobDetailContract.JobDetailPresenter{
    /**
     * Subscription for the first wait in noticeTimer, stored in onSubscribe so destroy can cancel
     * it before the notice appears.
     */
    public Disposable noticeShowDisposable;
    /**
     * Subscription for the second wait; it is assigned only after showNotice has run, so it is
     * still null if destroy runs earlier.
     */
    public Disposable noticeHideDisposable;
    /**
     * Milliseconds the io thread sleeps before showNotice is called.
     */
    public static final int NOTICE_SHOW_DELAY_MS = 5000;//延迟时间  5秒
    /**
     * Milliseconds between showNotice and hideNoticePop, so the notice shows about 5 s after
     * noticeTimer starts and hides about 8 s after.
     */
    public static final int NOTICE_HIDE_DELAY_MS = 3000;//延迟时间  3秒
    /**
     * Written only by setBundle; until then it is null, and confirmDelivery puts it into the apply
     * request as it is.
     */
    public String applySourceType;
    /**
     * Same lifecycle as applySourceType: null until setBundle, defaulting to "0" when the bundle
     * lacks the key.
     */
    public String applyTypeId;

    /**
     * Every request below uses view.getViewActivity() as its Context, so the view must be attached
     * while they run.
     */
    public JobDetailPresenter(T view) {
        super(view);
    }

    @Override
    public void task() {
    }

    /**
     * A logged-out user gets a toast and the login route, and no request is sent. Otherwise the
     * local isHasFavorite flag picks delete or add. The entity and the view change only when the
     * server answers with success, so a failed call leaves both as they were.
     */
    @Override
    public void collect(final WorkDetailEntity detailEntity, long partJobId) {
        final Context mContext = view.getViewActivity();
        if (LoginUtil.isLogout(mContext)) {
            view.showToast(mContext.getString(R.string.should_login));
            NavigationBuilderImpl.newInstance("/login/login").navigation(mContext);
            return;
        }
        if (detailEntity.isHasFavorite()) {
            Map<String, String> map = new HashMap<>();
            // Delete is keyed by the stored favorite id, which the add branch sets from the server
            // reply, not by the job id.
            map.put("partJobFavoriteId", String.valueOf(detailEntity.getPartJobFavoriteId()));
            ApiFactory.create(JobApi.class).favoriteDelete(map)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.<BaseResponse>bindToLifecycle())
                    .doOnSubscribe(disposable -> view.showProgress())
                    .subscribe(new BaseObserver<BaseResponse>(mContext) {
                        @Override
                        public void onComplete() {
                            // Progress is hidden only here in onComplete; the error path is left
                            // to BaseObserver.
                            view.hideProgress();
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // A null or unsuccessful response changes nothing, so the star and the
                            // flag stay in their old state.
                            if (response != null && response.getSuccess()) {
                                ToastUtil2.showCustomizeToast(mContext, response.getMsg());
                                view.setCollection(false);
                                detailEntity.setHasFavorite(false);

                                //发送事件
                                Map<String, Object> parms = new HashMap<>();
                                parms.put("partJobId", detailEntity.getPartJobId());
                                // The Flutter side is told of the removal through the FlutterBoost
                                // channel event "del_job_collection"; the add branch sends no
                                // matching event.
                                FlutterBoost.instance().channel().sendEvent("del_job_collection", parms);

                            }
                        }
                    });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("type", "PART_JOB");
            // The add uses the partJobId argument, while the delete event above uses
            // detailEntity.getPartJobId(); callers pass the same job in both.
            params.put("businessId", String.valueOf(partJobId));
            ApiFactory.create(JobApi.class).favoriteAdd(params)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.<BaseResponse<String>>bindToLifecycle())
                    .doOnSubscribe(disposable -> view.showProgress())
                    .subscribe(new BaseObserver<BaseResponse<String>>(mContext) {
                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }

                        @Override
                        public void onNext(BaseResponse<String> response) {
                            if (response != null && response.getSuccess()) {
                                ToastUtil2.showCustomizeToast(mContext, response.getMsg());
                                // The data must be a decimal integer string, because
                                // Integer.parseInt throws for anything else before the view and
                                // the flag are updated.
                                detailEntity.setPartJobFavoriteId(Integer.parseInt(response.getData()));//设置partJobFavoriteId
                                view.setCollection(true);
                                detailEntity.setHasFavorite(true);
                            }
                        }
                    });
        }
    }

    /**
     *
     * @param partJobIds 选择报名的兼职id
     * @param applyRecommendPartJobIds 需要报名的推荐兼职
     * @param cancelRecommendPartJobIds 不需要的推荐兼职
     */
    @Override
    public void confirmDelivery(SparseArray partJobIds,
                                String applyRecommendPartJobIds,
                                String cancelRecommendPartJobIds,
                                final WorkDetailEntity detailEntity,
                                ApplyRequestEntity applyRequestEntity, boolean checkStates) {
        // Joins the non-null values in ascending key order, each followed by a comma, e.g.
        // {0:"11", 1:"12"} gives "11,12,", and null or empty input gives "".
        StringBuffer buffer = new StringBuffer();
        if (partJobIds != null && partJobIds.size() > 0) {
            for (int i = 0; i < partJobIds.size(); i++) {
                int key = partJobIds.keyAt(i);
                if (partJobIds.get(key) != null) {
                    // The raw SparseArray holds Objects, so each value is turned into text by
                    // string concatenation.
                    buffer.append(partJobIds.get(key) + ",");
                }
            }
        }
        String ids = buffer.toString();

        Map<String, String> map = new HashMap<>();
        map.put("activityId", String.valueOf(detailEntity.getActivityId()));
        map.put("partJobId", String.valueOf(detailEntity.getPartJobId()));
        map.put("applyRecommendPartJobIds", applyRecommendPartJobIds);
        map.put("cancelRecommendPartJobIds", cancelRecommendPartJobIds);
        // Null when setBundle was never called or got a null bundle.
        map.put("applySourceType", applySourceType);
        map.put("applyTypeId", applyTypeId);
        // When profile fields are passed, modifyUserInfo is "true" and name, sex, birthday and
        // school are sent; otherwise only "false" is sent.
        if (applyRequestEntity != null) {
            map.put("modifyUserInfo", String.valueOf(true));
            map.put("name", applyRequestEntity.getName());
            map.put("userSex", applyRequestEntity.getSex());
            map.put("birthday", applyRequestEntity.getBirthday());
            map.put("schoolName", applyRequestEntity.getSchoolName());
            map.put("schoolId", applyRequestEntity.getSchoolId());
        } else {
            map.put("modifyUserInfo", String.valueOf(false));
        }
        // Each link of the tracker chain is null-checked, so eventId is added only when a
        // non-empty start-position event id exists.
        if (EventTracker.getInstance() != null && EventTracker.getInstance().getBuilder() != null &&
                EventTracker.getInstance().getBuilder().getStartPosition()!=null &&
                !TextUtils.isEmpty(EventTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            map.put("eventId",EventTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }
        // Sent with its trailing comma, or as "" when nothing was selected.
        map.put("partJobIds", ids);

        ApiFactory.create(JobApi.class)
                .jobApply(map)
                .compose(view.bindToLifecycle())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<ApplyResponseEntity>>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A BusinessException is shown as the dialog message with the dialog
                        // disabled; other errors go to the base handler.
                        if (e instanceof BusinessException) {
                            view.setDialogEnabled(((BusinessException) e).getMsg(),false);

                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<ApplyResponseEntity> applyResponseEntityBaseResponse) {

                        // JobApplyEvent is posted for every onNext, before the data is read.
                        EventBusHolder.getEventBus().post(new JobApplyEvent());

                        // The data is used without a null check below.
                        ApplyResponseEntity entity = applyResponseEntityBaseResponse.getData();
                        ChooseDialogInfoEntity dialogInfo = new ChooseDialogInfoEntity();
                        // The company logo and name go into the dialog info, which only the
                        // sign-success route receives.
                        dialogInfo.setLogo(detailEntity.getCompany().getLogo());
                        dialogInfo.setDialogName(detailEntity.getCompany().getName());
                        // The first-entrance flag is cleared after the first apply that reaches
                        // onNext.
                        if (SPUtil.isFirstEntranceWorkDetailPage(getContext())) {
                            SPUtil.setFirstEntranceWorkDetailPage(getContext(), false);
                        }

                        // Stays 0 when no returned job matches the value at key 0, and that 0 is
                        // then passed to both the P2P session and the sign-success page.
                        long partJobApplyId = 0;

                        if (entity.getPartJobList() != null && entity.getPartJobList().size() > 0) {
                            for (ApplyResponseEntity.PartJobList job : entity.getPartJobList()) {
                                // This return leaves the whole onNext, so a null partJobIds or a
                                // null list entry skips setDialogDismiss and any navigation.
                                if(partJobIds == null || job == null) {
                                    return;
                                }
                                // Keys 0, 1 and 2 are matched against each returned job by String
                                // equals, so stored values must be Strings. Example: {0:"11",
                                // 2:"13"} with returned jobs 11 (apply id 900) and 13 gives one
                                // main event for the detail's own job id, partJobApplyId 900, and
                                // an event for 13 with index 2.
                                if (partJobIds.get(0) != null && partJobIds.get(0).equals(String.valueOf(job.getPartJobId()))) {
                                    SignSuccessActivity.uploadSignSuccessEvent(detailEntity.getPartJobId());
                                    partJobApplyId = job.getPartJobApplyId();
                                }
                                if (partJobIds.get(1) != null && partJobIds.get(1).equals(String.valueOf(job.getPartJobId()))) {
                                    SignSuccessActivity.uploadSignSuccessEvent(job.getPartJobId(), 1);
                                }
                                if (partJobIds.get(2) != null && partJobIds.get(2).equals(String.valueOf(job.getPartJobId()))) {
                                    SignSuccessActivity.uploadSignSuccessEvent(job.getPartJobId(), 2);
                                }
                            }
                        }

                        view.setDialogDismiss();

                        String buttonStatus = detailEntity.getButtonStatus();
                        // Example: with a custom apply process, contactWay 0 and buttonStatus "3"
                        // this is true; with buttonStatus "7" it is false.
                        boolean isCustomized = detailEntity.getCustomizeApplyProcess() != null && detailEntity.getContactWay() == 0 && !"7".equals(buttonStatus);

                        // Either flag sends the user to a P2P session for the main job; otherwise
                        // the sign-success page opens with request code 102.
                        if (checkStates || isCustomized) {
                            // Casting throws ClassCastException if the view's activity is not a
                            // PageActivity.
                            new P2pSessionStarter((PageActivity) view.getViewActivity()).startP2PSession(detailEntity.getPartJobId(), partJobApplyId);
                        } else {
                            NavigationBuilderImpl.newInstance("/jobs/sign_success")
                                    .withSerializable("applyResponse", entity)
                                    .withSerializable("dialogInfo", dialogInfo)
                                    .withBoolean("isCustomized",  detailEntity.getCustomizeApplyProcess() !=null)
                                    .withLong("mainPartJobId",detailEntity.getPartJobId())
                                    .withLong("mainPartJobApplyId", partJobApplyId)
                                    .withInt("jobLineType", detailEntity.getJobLineType())
                                    .navigation((Activity) view.getViewActivity(), 102);
                        }
                    }
                });
    }

    /**
     * Only the two notice timers are disposed here; the network subscriptions are not held in
     * fields.
     */
    @Override
    public void destroy() {
        if (noticeShowDisposable != null) {
            noticeShowDisposable.dispose();
        }
        if (noticeHideDisposable != null) {
            noticeHideDisposable.dispose();
        }
    }

    /**
     * The first step of applying. Recommended jobs are split into apply and cancel lists by their
     * check state, and the main id plus all ids are sent for verification. On success the result
     * either goes to the complete-info flow or straight into confirmDelivery.
     */
    @Override
    public void getApplyValidateState(final SparseArray partJobIds,
                                      Map<String, Boolean> checkStates,
                                      final WorkDetailEntity detailEntity,
                                      ApplyRequestEntity applyRequestEntity, boolean checkStatesCom) {

        final StringBuffer applyRecommendPartJobIds = new StringBuffer();
        final StringBuffer cancelRecommendPartJobIds = new StringBuffer();

        StringBuffer buffer = new StringBuffer();
        // Taken from key 0; if that key is absent, String.valueOf on the null Object gives the
        // text "null", and null or empty input leaves "".
        String partJobId = "";
        if (partJobIds != null && partJobIds.size() > 0) {
            partJobId = String.valueOf(partJobIds.get(0));
            for (int i = 0; i < partJobIds.size(); i++) {
                int key = partJobIds.keyAt(i);
                if (partJobIds.get(key) != null) {
                    buffer.append(partJobIds.get(key) + ",");
                }
            }
        }
        String ids = buffer.toString();
        if (checkStates != null && !checkStates.isEmpty()) {
            for (String key : checkStates.keySet()) {
                // Each value is unboxed, so a null Boolean throws NullPointerException. Example:
                // {"21":true, "22":false} gives apply "21," and cancel "22,".
                if (checkStates.get(key)) {
                    applyRecommendPartJobIds.append(key + ",");
                } else {
                    cancelRecommendPartJobIds.append(key + ",");
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId);
        // ids is built from a StringBuffer and so is never null; the fallback "" is never used.
        params.put("partJobIds", ids != null ? ids.toString() : "");
        ApiFactory.create(JobApi.class)
                .applyJobApplyVerifyV1(params)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<ApplyResponse>>, BaseResponse<ApplyResponse>>(view.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer responseCode, String jsonElement, Boolean isApiSuccess) {
                        return responseCode == null;
                    }
                })
                .compose(view.<BaseResponse<ApplyResponse>>bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<ApplyResponse>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<ApplyResponse> response) {
                        if (response != null) {
                            if (response.getSuccess()) {
                                //获取到后台 返回的 - 弹窗 信息
                                if (response.getData() != null && response.getData().show) {
                                    // The flow gets everything confirmDelivery needs except
                                    // applyRequestEntity.
                                    JobDetailUtils.jump2CompleteInfo((PageActivity) view.getViewActivity(), detailEntity, response.getData(), partJobIds, applyRecommendPartJobIds.toString(), cancelRecommendPartJobIds.toString(), checkStatesCom);

                                } else {
                                    //这是正常的流程
                                    confirmDelivery(partJobIds, applyRecommendPartJobIds.toString(), cancelRecommendPartJobIds.toString(), detailEntity, applyRequestEntity,checkStatesCom);
                                }
                            } else {
                                // Progress is hidden here because a failure shows a dialog instead
                                // of continuing the apply.
                                view.hideProgress();
                                // Only 4064 with data.show takes the complete-info path; 4015,
                                // 4009 and every other code, including 4064 without show, show the
                                // message with the dialog disabled.
                                if (response.getCode() == 4015) {
                                    view.setDialogEnabled(response.getMsg(), false);
                                } else if (response.getCode()== 4064 &&response.getData() != null && response.getData().show) {
                                    JobDetailUtils.jump2CompleteInfo((PageActivity) view.getViewActivity(), detailEntity, response.getData(), partJobIds, applyRecommendPartJobIds.toString(), cancelRecommendPartJobIds.toString(), checkStatesCom);
                                } else  if (response.getCode() == 4009) {
                                    view.setDialogEnabled(response.getMsg(), false);
                                } else {
                                    view.setDialogEnabled(response.getMsg(), false);

                                }
                            }
                        }
                    }
                });
    }


    /**
     * Missing keys default to "OTHER" and "0"; a null bundle leaves both fields unchanged.
     */
    @Override
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            applySourceType = bundle.getString("applySourceType", "OTHER");
            applyTypeId = bundle.getString("applyTypeId", "0");
        }
    }

    /**
     * Builds one batched module request. Module 1038 (recommendType 3) is added only when
     * isFromMyPart is false, and module 1036 (recommendType 2) is always added. Both ask for page
     * 1 of 20 in the stored city.
     */
    @Override
    public void getModuleList(boolean isFromMyPart,String partJobId) {
        GeneralModule moduleEntry = new GeneralModule();
        // The stored city id is sent as text.
        String cityId = String.valueOf(SPUtil.getLocationCityId(view.getViewActivity()));
        if (!isFromMyPart) {
            Map<String, String> parms = new HashMap<>();
            parms.put("pageNum", "1");
            parms.put("pageSize", "20");
            parms.put("recommendType", "3");
            parms.put("actualTownId", cityId);
            parms.put("partJobId",partJobId);
            moduleEntry.addModule(1038, parms);
        }


        Map<String, String> parms2 = new HashMap<>();
        parms2.put("pageNum", "1");
        parms2.put("pageSize", "20");
        parms2.put("recommendType", "2");
        parms2.put("actualTownId", cityId);
        parms2.put("partJobId", partJobId);
        moduleEntry.addModule(1036, parms2);

        // This request and jobFlashFocus set io and main-thread schedulers themselves; the others
        // leave it to the composed transformers.
        ApiFactory.create(JobApi.class)
                .getModuleList(moduleEntry.getModuleJsonData())
                .compose(view.bindToLifecycle())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObjectGroupResultCallback<JobModuleEntry>(view.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<Object> groupResult) {
                        // Returns if the view is gone before the result arrives.
                        if(view == null){
                            return;
                        }
                        // A null group result is dropped without telling the view.
                        if (groupResult != null) {
                            ((JobDetailContract.JobDetailView) view).onGetModulesSuccess(groupResult);
                        }
                    }
                });

    }

    /**
     * Items reach the view in onNext, and checkApplyStatus runs only from onComplete, so it always
     * sees the items already set; an error skips it.
     */
    @Override
    public void getMultiJobItems(String jobIds, Bundle bundle) {
        ApiFactory.create(JobApi.class)
                .getMultiJobItems(jobIds)
                .compose(view.bindToLifecycle())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<PartJobRecommend>>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                        ((JobDetailContract.JobDetailView) view).checkApplyStatus(bundle);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<PartJobRecommend> partJobs) {
                        ((JobDetailContract.JobDetailView) view).setMultiJobItems(partJobs.getData());

                    }
                });
    }

    /**
     * Sends an empty parameter map and ignores the reply; nothing on screen changes.
     */
    @Override
    public void jobFlashFocus() {
        Map<String,String> map = new HashMap<>();
        ApiFactory.create(JobApi.class)
                .jobFlashFocus(map)
                .compose(view.<Response<BaseResponse<Object>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Response<BaseResponse<Object>>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Response<BaseResponse<Object>> baseResponseHttpResponse) {
                    }
                });
    }

    /**
     * 异步处理：延时后显示提示，再延时隐藏
     */

    @SuppressLint("CheckResult")
    @Override
    public void noticeTimer() {
        // Two chained waits: the first observable sleeps 5 s on an io thread and then calls
        // showNotice on the main thread, which starts a second observable that sleeps 3 s and
        // calls hideNoticePop. The sleeps run off the main thread, so the UI is not blocked.
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String intMix) throws Exception {
                        //子线程处理data
                        Thread.sleep(NOTICE_SHOW_DELAY_MS);
                        return intMix;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<String>bindToLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each call overwrites this field, so destroy disposes only the most
                        // recent first wait.
                        noticeShowDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String mixWork) {
                        // observeOn puts this on the main thread, where the view can be touched.
                        view.showNotice();
                        Observable.just("")
                                .map(new Function<String, String>() {
                                    @Override
                                    public String apply(String intMix) throws Exception {
                                        //子线程处理data
                                        Thread.sleep(NOTICE_HIDE_DELAY_MS);
                                        return intMix;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(view.<String>bindToLifecycle())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Overwritten on each run, like noticeShowDisposable, so
                                        // destroy cancels only the latest hide wait.
                                        noticeHideDisposable = d;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(String joinPart) {
                                        // Runs about 3 s after showNotice, unless the subscription
                                        // was disposed first.
                                        view.hideNoticePop();
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
