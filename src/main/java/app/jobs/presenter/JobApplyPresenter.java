/*
 * Submits a job application or a resume update, uploads and deletes profile photos, and opens a
 * one-to-one chat with the job's contact. Each call goes through a JobApi request, shows the
 * view's progress, and hides it when the request completes. Photo selection is a two-stage chain:
 * each picked file is uploaded as an image, then all the returned images are sent together as an
 * album. signJob fills a single parameter map and takes one of two paths: the resume path then
 * calls checkMemberChat, and the apply path returns its response to the view. On completion, both
 * paths record a click trace in the shared traceData, using errorMessage to choose the remark.
 */
package app.jobs.presenter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.MemberChatEntity;
import com.obdatix.customer.jobs.job.ui.CompleteResumeNewActivity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.ToastUtil2;
import app.jobs.contract.SignJobContract;
import app.countdown.BasePresenter;
import router.navigation.NavigationBuilderImpl;
import app.tracker.EventTracker;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import api.jobdetail.JobApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class JobApplyPresenter extends BasePresenter<SignJobContract.SignJobView> implements SignJobContract.SignJobPresenter {

    /**
     * Shared click-trace record that every completed signJob reports. Its remark is overwritten
     * only when there is an error message or the view is a CompleteResumeNewActivity, so otherwise
     * it keeps the remark from the previous submission.
     */
    public TraceData traceData = new TraceData(1065L, 1001L, 1L);
    /**
     * Created once in the constructor and used only by signJob; the other methods build their own
     * JobApi through ApiFactory for each request.
     */
    public JobApi api;
    /**
     * Holds the failure text of the current submission, if any. A completion reads it to choose
     * the trace remark.
     */
    public String errorMessage = "";

    public JobApplyPresenter(SignJobContract.SignJobView view) {
        super(view);
        api = ApiFactory.create(JobApi.class);
    }

    /**
     * 聊天
     */
    private void startP2pChat(MemberChatEntity memberChatEntity, long partJobId) {
        // A chat opens only when the entity is present and getTengxunId is non-empty; in every
        // other case the user gets a toast instead.
        if (memberChatEntity != null && !TextUtils.isEmpty(memberChatEntity.getTengxunId())) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(TIMConversationType.C2C);
            chatInfo.setId(memberChatEntity.getTengxunId());
            // The route receives a C2C ChatInfo keyed by that id, a fixed partJobApplyId of 0, and
            // the numeric job id.
            NavigationBuilderImpl.newInstance("/message/p2pMessage")
                    .withSerializable("chatInfo", chatInfo).withLong("partJobApplyId", 0L).withLong("partJobId", partJobId)
                    .navigation(view.getViewActivity());

        } else {
            ToastUtil2.showShortStr("缺失会话id,开启在线聊天失败");
        }
        // Runs on both branches, so the view hears updateResumeSuccess whether or not the chat
        // screen was opened.
        view.updateResumeSuccess();
    }


    /**
     * 上传形象照
     */
    private void uploadAlbum(String urls, int selectCount) {
        // Shows no progress of its own; it hides the progress that selectPhotoslCallBack showed,
        // and it does so only when this request completes.
        ApiFactory.create(JobApi.class).requestUploadAlbum(urls).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).subscribe(new BaseObserver<BaseResponse<List<PhotoBean>>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onNext(BaseResponse<List<PhotoBean>> response) {
                if (response.getSuccess() && response.getData() != null) {
                    for (PhotoBean photoBean : response.getData()) {
                        view.updatePhoto(photoBean);
                    }
                    // The server may reject photos, so fewer may come back than were sent. For
                    // example, sending 5 and getting 3 back gives filterImage 2 and a toast about
                    // two filtered photos; if all 5 come back, no toast is shown.
                    int filterImage = selectCount - response.getData().size();
                    if (filterImage > 0) {
                        ToastUtil2.showShortStr("AI智能过滤" + filterImage + "张不合适的照片");
                    }
                }
            }
        });
    }


    private Observable<PhotoBean> uploadHealthImage(File file) {
        // Gives an error Observable instead of throwing, so a missing file fails the whole zip in
        // selectPhotoslCallBack rather than the caller.
        if (!file.exists()) {
            return Observable.error(new IllegalArgumentException());
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in a multipart part named "image", with the file's own name as the
        // filename.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // The isErrorResponse override treats any response whose success flag is false as an
        // error, so one rejected image sends the zip to onError. The Observable then emits only
        // the response's data.
        return ApiFactory.create(JobApi.class).requestUploadHealthImage(multipartBody).compose(new ErrorHandlingSubscriber<Response<BaseResponse<PhotoBean>>, BaseResponse<PhotoBean>>(view.getViewActivity()) {
            @Override
            public boolean isErrorResponse(Integer errCode, String errMsg, Boolean success) {
                return !success;
            }
        }).compose(view.bindToLifecycle())
                .map(BaseResponse::getData);
    }

    /**
     * 发起会话
     */
    @Override
    public void checkMemberChat(String partJobId) {
        // showProgress runs on subscribe and hideProgress in onComplete. A successful response
        // hands the entity to startP2pChat, while a response with success false neither opens a
        // chat nor calls updateResumeSuccess.
        ApiFactory.create(JobApi.class).checkMemberChat(partJobId).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                }).subscribe(new BaseObserver<BaseResponse<MemberChatEntity>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(BaseResponse<MemberChatEntity> response) {
                if (response.getSuccess()) {
                    // partJobId must be a decimal long; any other text makes parseLong throw
                    // inside onNext.
                    startP2pChat(response.getData(), Long.parseLong(partJobId));
                }

            }
        });
    }


    @Override
    public void deletePhoto(View itemView, PhotoBean albumBean) {
        view.showProgress();
        // Not bound to the view's lifecycle. It picks the IO and main threads itself instead of
        // using ErrorHandlingSubscriber.
        ApiFactory.create(JobApi.class).delPhoto(Integer.toString(albumBean.getUserImageId())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<BaseResponse>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(Response<BaseResponse> baseResponseHttpResponse) {
                        // The item is removed only when the HTTP status is successful and the
                        // body's success flag is true as well; any other result leaves the view
                        // unchanged.
                        if (baseResponseHttpResponse.isSuccessful() && baseResponseHttpResponse.body().getSuccess()) {
                            view.removeView(itemView, albumBean);
                            ToastUtil2.showShortStr("删除成功");
                        }

                    }
                });
    }

    @Override
    public void selectPhotoslCallBack(List<String> imageBeans) {
        view.showProgress();
        // A null or empty selection ends at once, and the progress that was just shown is hidden
        // again.
        if (ListUtils.isEmpty(imageBeans)) {
            view.hideProgress();
            return;
        }
        ArrayList<Observable<PhotoBean>> observables = new ArrayList<>();
        for (String s : imageBeans) {
            File file = new File(s);
            // Paths whose file is missing are dropped without notice. For example, 3 paths with 1
            // missing produce 2 uploads.
            if (file.exists()) {
                observables.add(uploadHealthImage(file));
            }

        }

        // Zip waits for every upload and emits one array of results in the order of the paths. If
        // none of the files exist, the source list is empty and the zip completes with no onNext,
        // which onComplete handles.
        Observable.zip(observables, new Function<Object[], ArrayList<PhotoBean>>() {
            @Override
            public ArrayList<PhotoBean> apply(Object[] list) throws Exception {
                ArrayList<PhotoBean> photoBeans = new ArrayList<>();
                for (Object o : list) {
                    // Only PhotoBean results are kept, so the list can be shorter than the number
                    // of uploads.
                    if (o instanceof PhotoBean) {
                        PhotoBean photoBean = (PhotoBean) o;
                        photoBeans.add(photoBean);
                    }
                }
                return photoBeans;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<PhotoBean>>(view.getViewActivity()) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    // Records whether onNext handed control to uploadAlbum, which then owns hiding
                    // the progress.
                    private boolean albumStarted;

                    // Progress is hidden by uploadAlbum's onComplete once the album call finishes,
                    // or here when no album upload was started.
                    @Override
                    public void onComplete() {
                        if (!albumStarted) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onNext(ArrayList<PhotoBean> photoBeans) {
                        if (!ListUtils.isEmpty(photoBeans)) {
                            int size = photoBeans.size();
                            StringBuilder urls = new StringBuilder();
                            // Joins the large-image URLs with commas and no trailing comma. For
                            // example, three photos give "u1,u2,u3".
                            for (int i = 0; i < size; i++) {
                                urls.append(photoBeans.get(i).getImageMax());
                                if (i < size - 1) {
                                    urls.append(",");
                                }
                            }
                            albumStarted = true;
                            // selectCount is the number of images that passed the first upload,
                            // not the number originally picked.
                            uploadAlbum(urls.toString(), size);
                        }
                    }
                });

    }

    @Override
    public void signJob(String activityId, String partJobId, String partJobIds,
                        String schoolId, String birthday,
                        String applySourceType, String applyTypeId,
                        String educationType, String userSex, String profession,
                        boolean modifyUserInfo, String name, boolean resumeFlag,
                        String schoolType, String schoolTownId, String schoolName,
                        String applyRecommendPartJobIds, String cancelRecommendPartJobIds,
                        boolean isJobFlow, String params) {

        // Cleared at the start of every submission, so a message from an earlier attempt cannot
        // reach this trace.
        errorMessage = "";
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("userSex", userSex);
        map.put("birthday", birthday);
        // A HIGH_SCHOOL school type sends only schoolTownId; any other type, null included, sends
        // only schoolId.
        if ("HIGH_SCHOOL".equals(schoolType)) {
            map.put("schoolTownId", schoolTownId);
        } else {
            map.put("schoolId", schoolId);
        }

        map.put("schoolName", schoolName);
        map.put("educationType", educationType);
        map.put("profession", profession);
        // The caller's params string is sent unchanged under partJobProblemList.
        map.put("partJobProblemList", params);

        //需求简历申请逻辑
        if (isJobFlow) {
            // The resume path sends only the profile keys set above; the apply-specific keys are
            // added only in the else branch.
            api.updateMemberResume(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            view.showProgress();
                        }
                    }).subscribe(new BaseObserver<BaseResponse<ApplyResponseEntity>>(view.getViewActivity()) {

                @Override
                public void onComplete() {
                    view.hideProgress();
                    // A non-empty errorMessage becomes a JSON remark of the form {"errorMsg":
                    // message}. Otherwise, a CompleteResumeNewActivity view supplies its own
                    // remark.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("errorMsg", errorMessage);
                        traceData.setRemark(JSON.toJSONString(map));
                    } else {
                        if (view instanceof CompleteResumeNewActivity) {
                            traceData.setRemark(((CompleteResumeNewActivity) view).getQtsRemark());
                        }
                    }
                    TraceDataUtil.instance.traceClickEvent(traceData);
                }

                @Override
                public void onError(Throwable throwable) {
                    // In RxJava, onComplete does not run after onError. The message stored here is
                    // cleared when the next submission starts.
                    super.onError(throwable);
                    errorMessage = throwable.getMessage();
                }

                // checkMemberChat runs for every response, successful or not. The failure message
                // is stored afterwards, so onComplete can still read it for the trace.
                @Override
                public void onNext(BaseResponse<ApplyResponseEntity> response) {
                    //跳转
                    checkMemberChat(partJobId);
                    if (null != response && !response.getSuccess()) {
                        errorMessage = response.getMsg();
                    }
                }
            });
        } else {

            //兼职报名逻辑
            map.put("partJobIds", partJobIds);
            map.put("applyRecommendPartJobIds", applyRecommendPartJobIds);
            map.put("cancelRecommendPartJobIds", cancelRecommendPartJobIds);
            map.put("activityId", activityId);
            map.put("partJobId", partJobId);
            map.put("applySourceType", applySourceType);
            map.put("applyTypeId", applyTypeId);
            map.put("modifyUserInfo", String.valueOf(modifyUserInfo));
            // eventId is added only when the tracker, its builder, the start position and a
            // non-empty event id are all present; otherwise the key is left out.
            if (EventTracker.getInstance() != null && EventTracker.getInstance().getBuilder() != null
                    && EventTracker.getInstance().getBuilder().getStartPosition() != null
                    && !TextUtils.isEmpty(EventTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
                map.put("eventId", EventTracker.getInstance().getBuilder().getStartPosition().getEventId());
            }

            // Unlike the resume path, this chain is not bound to the view's lifecycle.
            api.jobApply(map)
                    .compose(new ErrorHandlingSubscriber<Response<BaseResponse<ApplyResponseEntity>>, BaseResponse<ApplyResponseEntity>>(view.getViewActivity()) {
                        @Override
                        public boolean isErrorResponse(Integer code, String msg, Boolean isNetError) {
                            // Returns true only when the code is null and never reads the success
                            // flag, unlike the override in uploadHealthImage.
                            return code == null;
                        }
                    })
                    .doOnSubscribe(disposable -> view.showProgress())
                    .subscribe(new BaseObserver<BaseResponse<ApplyResponseEntity>>(view.getViewActivity()) {
                        @Override
                        public void onComplete() {
                            view.hideProgress();
                            if (!TextUtils.isEmpty(errorMessage)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("errorMsg", errorMessage);
                                traceData.setRemark(JSON.toJSONString(map));
                            } else {
                                if (view instanceof CompleteResumeNewActivity) {
                                    traceData.setRemark(((CompleteResumeNewActivity) view).getQtsRemark());
                                }
                            }
                            TraceDataUtil.instance.traceClickEvent(traceData);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            errorMessage = throwable.getMessage();
                        }

                        @Override
                        public void onNext(BaseResponse<ApplyResponseEntity> response) {
                            // Progress is hidden here before the view handles the result, and then
                            // again in onComplete.
                            view.hideProgress();
                            view.signResult(response);
                            // A response with success false keeps its message in errorMessage for
                            // the trace in onComplete.
                            if (null != response && !response.getSuccess()) {
                                errorMessage = response.getMsg();
                            }
                        }
                    });
        }
    }


}
