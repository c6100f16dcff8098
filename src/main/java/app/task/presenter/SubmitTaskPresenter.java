/*
 * Drives the task submission screen: it applies for a task, loads its detail, receives and lists
 * tickets, saves edited text, submits the task alongside a recommended task list, and turns a
 * camera shot or picked image into an uploaded photo. Each network chain is wrapped by
 * ErrorHandlingSubscriber and the view's lifecycle binding, then reported to the view. Two fields
 * carry state between calls: photoFile links the photo launch methods to their result callbacks
 * and the upload, and ticketMergeBean collects the receive and query ticket responses before the
 * view sees them. Most chains show progress on subscribe and hide it in onNext, onComplete or
 * onError.
 */
package app.task.presenter;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.task.entity.ReceiveTicketBean;
import com.obdatix.customer.task.entity.SubmitResultResp;
import com.obdatix.customer.task.entity.SubmitZipBaseResponse;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.entity.TicketMergeBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.BitmapUtils;
import app.util.PhotoUtils;
import app.util.ToastUtil2;
import app.task.ticket.SubmitTaskContract;
import app.task.api.TaskApplyApi;
import app.task.api.TaskCenterApi;
import app.http.error.HttpObserver;
import app.http.error.BaseObserver;
import app.remoteconfig.RemoteConfig;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import app.http.ApiFactory;

public class SubmitTaskPresenter extends BasePresenter<SubmitTaskContract.SubmitTaskView> implements SubmitTaskContract.SubmitTaskPresenter {

    public static final String TAG = "z0";
    /**
     * Serves applyTask, getTaskDetail, the two ticket calls and loadApplyResult.
     */
    public TaskApplyApi taskApi;
    /**
     * Serves saveEdit, submitTask, the recommended task query and the image upload.
     */
    public TaskCenterApi healthImageApi;
    /**
     * Set by takePhoto or takePhotoByLocal and read by their callbacks; takePhotoCallBack stops
     * with a toast if it is still null, while takePhotoByLocalCallBack falls back to
     * PhotoUtils.getImageFile. This class never clears it, so a later pick writes into the file an
     * earlier one used.
     */
    public File photoFile;
    /**
     * Replaced by each receiveAndQueryTicket call and filled in two steps: the receive response
     * first, then the query response in loadTicketList, after which the view gets the whole bean.
     */
    public TicketMergeBean ticketMergeBean;

    public SubmitTaskPresenter(SubmitTaskContract.SubmitTaskView view) {
        super(view);
        taskApi = ApiFactory.create(TaskApplyApi.class);
        healthImageApi = ApiFactory.create(TaskCenterApi.class);
    }

    /**
     * Sends the apply request and routes the result by success flag and code; only a successful
     * response with code 4000 goes on to loadApplyResult, which fetches the task detail for the
     * view. For example applyTask(7, -1, 3) sends taskBaseId "7", activityId "3" and deviceOS
     * "Android", with no ticketDetailId key.
     */
    @Override
    public void applyTask(long taskBaseId, int ticketDetailId, long activityId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        params.put("activityId", String.valueOf(activityId));
        params.put("deviceOS", "Android");
        // -1 marks no ticket, so the key is left out rather than sent as "-1".
        if (ticketDetailId != -1) {
            params.put("ticketDetailId", String.valueOf(ticketDetailId));
        }
        taskApi.applyTask(params)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<TaskApplyBean>>, BaseResponse<TaskApplyBean>>(view.getViewActivity()) {
                    // Answers false for every code and message, and onNext then branches on
                    // getSuccess and getCode itself.
                    @Override
                    public boolean isErrorResponse(Integer code, String message, Boolean isEncrypted) {
                        return false;
                    }
                })
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<TaskApplyBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> mApplyResponse) {
                        // Progress is hidden as soon as any response arrives; on the 4000 path
                        // loadApplyResult hides it again when its own request ends.
                        view.hideProgress();
                        if (!mApplyResponse.getSuccess()) {
                            Integer code = mApplyResponse.getCode();
                            // Failure codes: 4009 opens the limit dialog, 4060 and 4061 disable
                            // the submit button and toast the message, any other code only toasts.
                            if (code == 4009) {
                                view.showLimitDialog(mApplyResponse.getMsg());
                            } else if (code == 4060 || code == 4061) {
                                view.setSubmitButtonUnavailable(mApplyResponse.getMsg());
                                ToastUtil2.showShortStr(mApplyResponse.getMsg());
                            } else {
                                ToastUtil2.showShortStr(mApplyResponse.getMsg());
                            }
                            return;
                        }
                        // A successful response still needs code 4000 to go on; any other code
                        // only toasts the server message.
                        if (mApplyResponse.getCode() == 4000) {
                            loadApplyResult(taskBaseId, ticketDetailId, mApplyResponse.getData());
                        } else {
                            ToastUtil2.showShortStr(mApplyResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's handling runs first, then progress is hidden here
                        // because onComplete does not follow an error.
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }

    /**
     * Fetches a task's detail and passes only its data part to the view's doRefresh, with no
     * progress indicator.
     */
    @Override
    public void getTaskDetail(long taskBaseId, boolean isRefreshed) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.getTaskDetail(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {

                }).map(BaseResponse::getData)
                .subscribe(new HttpObserver<TaskDetailSecBean>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(TaskDetailSecBean mTaskDetailSecBean) {
                        // Skips the refresh when the view reference is null by the time the
                        // response arrives.
                        if (view != null) {
                            view.doRefresh(mTaskDetailSecBean);
                        }
                    }
                });
    }

    /**
     * Receives the task's tickets and starts the ticket list query from onComplete, so the query
     * runs only after the receive call has finished, and the view sees both responses together in
     * one bean.
     */
    @Override
    public void receiveAndQueryTicket(long taskBaseId) {
        // A fresh bean per call keeps responses from an earlier run out of this one.
        ticketMergeBean = new TicketMergeBean();
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.receiveTickets(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new HttpObserver<BaseResponse<List<ReceiveTicketBean>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<ReceiveTicketBean>> mReceiveTicketResponse) {
                        // Stored rather than shown: the view receives it together with the query
                        // response in loadTicketList.
                        ticketMergeBean.mReceiveTicketResponse = mReceiveTicketResponse;
                    }

                    @Override
                    public void onComplete() {
                        loadTicketList(taskBaseId);
                    }
                });
    }

    /**
     * Posts the edited content alone; code 4000 reports editSuccess and any other code toasts the
     * server message.
     */
    @Override
    public void saveEdit(long taskBaseId, long taskApplyId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        healthImageApi.saveEdit(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse mBaseResponse) {
                        if (mBaseResponse.getCode() == 4000) {
                            view.editSuccess();
                        } else {
                            ToastUtil2.showShortStr(mBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
    }

    /**
     * Runs the submit request and the first page of recommended tasks side by side and reports
     * both in one result once each has answered; history travels as the condition parameter next
     * to the apply id.
     */
    @Override
    public void submitTask(long taskBaseId, long taskApplyId, String history) {
        Map<String, String> submitApiParams = new HashMap<>();
        submitApiParams.put("taskApplyId", String.valueOf(taskApplyId));
        submitApiParams.put("condition", history);
        // Progress is shown when the zip subscribes to this source; the override below answers
        // false for every code, leaving onNext to judge the submit response.
        Observable<BaseResponse<SubmitResultResp>> submitApi = healthImageApi.submitTask(submitApiParams)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<SubmitResultResp>>, BaseResponse<SubmitResultResp>>(view.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer code, String message, Boolean isEncrypted) {
                        return false;
                    }
                })
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress());
        Map<String, String> recommendApiParams = new HashMap<>();
        // Asks for page 1 with a page size of 10 for this task's recommendations.
        recommendApiParams.put("pageNum", "1");
        recommendApiParams.put("pageSize", "10");
        recommendApiParams.put("taskBaseId", String.valueOf(taskBaseId));
        Observable<BaseResponse<TaskListBean>> recommendApi = healthImageApi.getRecommandTask(recommendApiParams)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle());
        // zip pairs the first item of each source and emits only when both have one; if either
        // source errors, the whole zip errors and onNext is not called.
        Observable.zip(submitApi, recommendApi, new BiFunction<BaseResponse<SubmitResultResp>, BaseResponse<TaskListBean>, SubmitZipBaseResponse>() {
            @Override
            public SubmitZipBaseResponse apply(BaseResponse<SubmitResultResp> mSubmitResultBaseResponse, BaseResponse<TaskListBean> mTaskListBeanBaseResponse) throws Exception {
                SubmitZipBaseResponse zipResponse = new SubmitZipBaseResponse();
                zipResponse.mSubmitResultBaseResponse = mSubmitResultBaseResponse;
                zipResponse.mTaskListBeanBaseResponse = mTaskListBeanBaseResponse;
                return zipResponse;
            }
        })
                .subscribe(new HttpObserver<SubmitZipBaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(SubmitZipBaseResponse mSubmitZipResponse) {
                        // Returns early without hiding progress when the view or pair is null;
                        // onComplete still hides it afterwards.
                        if (view == null || mSubmitZipResponse == null) {
                            return;
                        }
                        view.hideProgress();
                        BaseResponse<SubmitResultResp> mResultResponse = mSubmitZipResponse.mSubmitResultBaseResponse;
                        if (mResultResponse == null) {
                            return;
                        }
                        // Only a successful submit with code 4000 reaches submitSuccess; a failed
                        // flag or any other code toasts the server message.
                        if (!mResultResponse.getSuccess()) {
                            ToastUtil2.showShortStr(mResultResponse.getMsg());
                            return;
                        }
                        if (mResultResponse.getCode() == 4000) {
                            // toSubmitZipResp joins the submit data and the recommended list data
                            // into one object for the view.
                            view.submitSuccess(toSubmitZipResp(mSubmitZipResponse));
                        } else {
                            ToastUtil2.showShortStr(mResultResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
    }

    @Override
    public void takePhoto(FragmentActivity mContext) {
        // Keeps the returned file so takePhotoCallBack can later compress and upload the same
        // file; 10002 is passed to PhotoUtils unchanged.
        photoFile = PhotoUtils.takePhoto(mContext, 10002);
    }

    @Override
    public void takePhotoByLocal(FragmentActivity mContext) {
        // Remote config key customPicSelector picks the launcher: "1" uses selectPicture, anything
        // else, including the default "0", uses takePhotoByLocal; both receive 10001 and the
        // returned file replaces photoFile.
        if ("1".equals(RemoteConfig.getValue("customPicSelector", "0"))) {
            photoFile = PhotoUtils.selectPicture(mContext, 10001);
        } else {
            photoFile = PhotoUtils.takePhotoByLocal(mContext, 10001);
        }
    }

    /**
     * Handles a picked image two ways: when PictureSelector finds results, the first item's path
     * is used, otherwise the intent's data URI is decoded directly. Either way the image is
     * written into photoFile and uploaded.
     */
    @Override
    public void takePhotoByLocalCallBack(Intent data) {
        // A null intent ends the flow with a failure toast and hides progress.
        if (data == null) {
            ToastUtil2.showShortStr("选择图片失败");
            view.hideProgress();
            return;
        }
        //图片、视频、音频选择结果回调
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (!ListUtils.isEmpty(selectList) && selectList.size() > 0) {
            // Only the first selected item is uploaded.
            LocalMedia media = selectList.get(0);
            //例如 LocalMedia 里面返回三种path
            //1.media.getPath(); 为原图path
            //2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            //3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            String path = media.getCompressPath();
            // 如果支持Android Q版本的沙盒模式则走此方法
            if (SdkVersionUtils.checkedAndroid_Q()) {
                // On Android Q and later this path replaces the compressed path, so the compressed
                // path is used only on older versions.
                path = media.getAndroidQToPath();
            }
            // When StringUtil2.isNotNull rejects the path, nothing further happens in this branch.
            if (StringUtil2.isNotNull(path)) {
                // Falls back to a file from PhotoUtils.getImageFile when no launcher call set
                // photoFile.
                if (photoFile == null) {
                    photoFile = PhotoUtils.getImageFile(view.getViewActivity());
                }
                // The target must already exist on disk; the compressed image then overwrites it
                // and is uploaded, otherwise a failure toast ends the flow.
                if (photoFile.exists()) {
                    saveCompressedPhoto(path, photoFile);
                    uploadHealthImage(photoFile);
                } else {
                    ToastUtil2.showShortStr("选择图片失败");
                    view.hideProgress();
                }
            }

            for (LocalMedia localMedia : selectList) {
                if (localMedia == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("\n").append("是否压缩:").append(localMedia.isCompressed());
                sb.append("\n").append("压缩:").append(localMedia.getCompressPath());
                sb.append("\n").append("原图:").append(localMedia.getPath());
                sb.append("\n").append("是否裁剪:").append(localMedia.isCut());
                sb.append("\n").append("裁剪:").append(localMedia.getCutPath());
                sb.append("\n").append("是否开启原图:").append(localMedia.isOriginal());
                sb.append("\n").append("原图路径:").append(localMedia.getOriginalPath());
                sb.append("\n").append("Android Q 特有Path:").append(localMedia.getAndroidQToPath());
            }
        } else {
            // No PictureSelector result: the intent's URI is decoded with the same 500 and 800
            // arguments saveCompressedPhoto uses and saved into photoFile before upload; without a
            // URI only progress is hidden.
            if (photoFile == null) {
                photoFile = PhotoUtils.getImageFile(view.getViewActivity());
            }
            Bitmap thumbnail;
            if (data.getData() != null) {
                thumbnail = BitmapUtils.compressPhoto(view.getViewActivity(), data.getData(), 500, 800);
                BitmapUtils.SaveBitmapFile(thumbnail, photoFile);
                uploadHealthImage(photoFile);
            } else {
                view.hideProgress();
            }
        }
    }

    @Override
    public void takePhotoCallBack() {
        // Depends on takePhoto having set photoFile first; otherwise the flow ends with a toast
        // and hidden progress.
        if (photoFile == null) {
            ToastUtil2.showShortStr("文件不存在");
            view.hideProgress();
            return;
        }
        // Source and destination are the same file, so the photo is decoded and then overwritten
        // in place with its compressed form.
        saveCompressedPhoto(photoFile.getAbsolutePath(), photoFile);
        uploadHealthImage(photoFile);
    }

    /**
     * Uploads the file as a multipart part named image, attaches the local file to the returned
     * PhotoBean off the main thread, then shows it on the main thread.
     */
    private void uploadHealthImage(final File file) {
        // A missing file stops here with a toast, since the multipart body streams the file's
        // bytes when the request is written.
        if (!file.exists()) {
            ToastUtil2.showShortStr("操作失败");
            view.hideProgress();
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        // subscribeOn(io) runs the request and attachPhotoInfo on the IO scheduler; observeOn
        // moves only the observer callbacks to the main thread.
        healthImageApi.requestUploadHealthImage(image)
                .subscribeOn(Schedulers.io())
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .<Response<BaseResponse<PhotoBean>>>map(response -> attachPhotoInfo(file, response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Response<BaseResponse<PhotoBean>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse<PhotoBean>> mResponse) {
                        // A null response or body is ignored; the data shown is the PhotoBean that
                        // attachPhotoInfo filled in.
                        if (view == null || mResponse == null || mResponse.body() == null) {
                            return;
                        }
                        view.showSelectScreenshot(mResponse.body().getData());
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer's own error handling, progress is hidden and a
                        // generic failure toast is shown.
                        super.onError(e);
                        if (view != null) {
                            view.hideProgress();
                        }
                        ToastUtil2.showShortStr("操作失败");
                    }
                });
    }

    /**
     * Decodes the image at url with arguments 500 and 800 and writes the bitmap to out, replacing
     * its content; when StringUtil2.isNotNull rejects url, nothing is written and out keeps its
     * old content.
     */
    private void saveCompressedPhoto(String url, File out) {
        if (StringUtil2.isNotNull(url)) {
            Bitmap thumbnail;
            thumbnail = BitmapUtils.compressPhoto(url, 500, 800);
            BitmapUtils.SaveBitmapFile(thumbnail, out);
        }
    }

    // Attaches the local file to the uploaded photo's data on success.
    public static Response attachPhotoInfo(File localFile, Response mServerBaseResponse) throws Exception {
        // Leaves the response as it came when it, its body or its success flag is missing, so
        // failed uploads pass through unchanged.
        if (mServerBaseResponse == null || mServerBaseResponse.body() == null || !((BaseResponse) mServerBaseResponse.body()).getSuccess()) {
            return mServerBaseResponse;
        }
        ((PhotoBean) ((BaseResponse) mServerBaseResponse.body()).getData()).setOriginFileName(localFile.getAbsolutePath());
        ((PhotoBean) ((BaseResponse) mServerBaseResponse.body()).getData()).setFile(localFile);
        // On success the PhotoBean now holds the local absolute path and the File; a successful
        // body with null data throws a NullPointerException above, which the map in
        // uploadHealthImage turns into onError.
        return mServerBaseResponse;
    }

    /**
     * Called only after the submit response was checked non-null; it unwraps the data of both
     * responses into one SubmitZipResp.
     */
    private SubmitZipResp toSubmitZipResp(SubmitZipBaseResponse mSubmitZipBaseResponse) {
        BaseResponse<SubmitResultResp> mSubmitResultResp = mSubmitZipBaseResponse.mSubmitResultBaseResponse;
        BaseResponse<TaskListBean> mTaskList = mSubmitZipBaseResponse.mTaskListBeanBaseResponse;
        return new SubmitZipResp(mSubmitResultResp.getData(), mTaskList.getData());
    }

    /**
     * Second step of receiveAndQueryTicket: stores the query response in the shared bean and shows
     * the bean with both responses, and its onComplete hides the progress the receive call showed.
     */
    private void loadTicketList(long taskBaseId) {
        Map<String, String> queryTicketParams = new HashMap<>();
        queryTicketParams.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.getTicketList(queryTicketParams)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<TicketBean>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<TicketBean>> mQueryTicketResponse) {
                        ticketMergeBean.mQueryTicketResponse = mQueryTicketResponse;
                        view.showTicketList(ticketMergeBean);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * Follows a successful apply: fetches the task detail and passes it with ticketDetailId and
     * the apply data to showApplyResult. Mapping to getData means a response without data errors
     * out in RxJava 2 instead of reaching showApplyResult.
     */
    private void loadApplyResult(long taskBaseId, final int ticketDetailId, TaskApplyBean messageFlowTask) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        taskApi.getTaskDetail(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<TaskDetailSecBean>(view.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailSecBean mDetailResponse) {
                        view.showApplyResult(ticketDetailId, messageFlowTask, mDetailResponse);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so progress is hidden here as well.
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }
}
