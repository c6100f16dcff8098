/*
 * Handles the personal-info screen's requests through MineApi: uploading album photos, deleting a
 * photo, loading tags, and saving the introduction and tags. A photo selection takes two steps.
 * Each existing file is uploaded on its own by uploadHealthImage. The results are zipped into one
 * list, their getImageMax values are joined with commas, and uploadPhotos sends that string to the
 * album endpoint, so each added photo reaches the view through updatePhoto. updateBaseInfo picks
 * one of four paths depending on which of introduction and tags are non-empty. Every request is
 * bound to the view's lifecycle, and most of them pair showProgress with hideProgress.
 */
package app.me.presenter;

import android.text.TextUtils;
import android.view.View;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.me.entity.LabelMode;
import com.obdatix.customer.me.entity.UserTagVos;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.ToastUtil2;
import app.contract.ResumeInfoContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Drives the personal info screen: album photo upload and delete, the tag list, and saving the
 * introduction and tags. Every request shows progress and hides it when it ends.
 */
public class PersonalInfoPresenter extends BasePresenter<ResumeInfoContract.ResumeInfoView> implements ResumeInfoContract.ResumeInfoPresenter {
    /**
     * Retrofit-style service that every request in this presenter goes through; the constructor
     * sets it before any method can run.
     */
    public MineApi mineApi;

    @Override
    public void task() {

    }

    /**
     * The view must already be usable here, because each request later calls
     * view.getViewActivity() and view.bindToLifecycle().
     */
    public PersonalInfoPresenter(ResumeInfoContract.ResumeInfoView view) {
        super(view);
        mineApi = ApiFactory.create(MineApi.class);
    }


    /**
     * Second step of a photo upload: ids is the comma-joined string built in
     * selectPhotoslCallBack, and size is how many images went into it. No progress is shown here,
     * but onComplete still calls hideProgress.
     */
    private void uploadPhotos(String ids,int size) {
        mineApi.requestUploadAlbum(ids)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<PhotoBean>>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();

                    }

                    @Override
                    public void onNext(BaseResponse<List<PhotoBean>> response) {
                        // A failed response or null data updates no photo and shows no
                        // filtered-count toast.
                        if (!response.getSuccess() || response.getData() == null) {
                            return;
                        }
                        for (PhotoBean photoBean : response.getData()) {
                            view.updatePhoto(photoBean);
                        }
                        // photos the server did not accept
                        if (size -response.getData().size()>0){
                            // Worked example: 3 images are sent and the server returns 2
                            // PhotoBeans, so 3 - 2 = 1 and the toast reports 1 filtered photo. If
                            // the server returns as many or more, no toast is shown.
                            ToastUtil2.showShortStr("AI智能过滤"+(size -response.getData().size())+"张不合适的照片");

                        }
                    }
                });
    }

    /**
     * Uploads one file as multipart and emits the server's PhotoBean. The custom
     * ErrorHandlingSubscriber overrides isErrorResponse so a response counts as an error only when
     * its success flag is false, ignoring the error code and message.
     */
    private Observable<PhotoBean> uploadHealthImage(File image) {
        // A missing file gives an error Observable instead of a request. When called from
        // selectPhotoslCallBack this path is not reached, because files are checked for existence
        // there first.
        if (!image.exists()) {
            return Observable.error(new IllegalArgumentException());
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
        // The file goes under the form field "image" with its own file name; the whole file is the
        // request body.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", image.getName(), requestBody);
        // After error handling and lifecycle binding, the response is reduced to its data, so
        // downstream code sees only the PhotoBean.
        return mineApi.requestUploadHealthImage(filePart)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<PhotoBean>>, BaseResponse<PhotoBean>>(view.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer errorCode, String message, Boolean success) {

                        return !success;
                    }
                })
                .compose(view.bindToLifecycle())
                .map(BaseResponse::getData);

    }

    @Override
    public void deletePhoto(View itemView, PhotoBean photoBean) {

        // Progress is hidden when the delete completes or fails.
        view.showProgress();
        // The server identifies the photo by its integer userImageId, sent as a decimal string.
        mineApi.delPhoto(Integer.toString(photoBean.getUserImageId()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindToLifecycle())
            .subscribe(new BaseObserver<Response<BaseResponse>>(view.getViewActivity()) {
                @Override
                public void onComplete() {

                    view.hideProgress();
                }

                @Override
                public void onError(Throwable e) {

                    super.onError(e);
                    ToastUtil.toastLongMessage("图片删除接口调用失败，请联系客服");
                    view.hideProgress();
                }

                @Override
                public void onNext(Response<BaseResponse> response) {

                    // The view removes the item only when both the HTTP status is successful and
                    // the body's success flag is true; any other response leaves the item in place
                    // and shows no toast.
                    if (response.isSuccessful() && response.body().getSuccess()) {
                        view.removeView(itemView, photoBean);
                        ToastUtil2.showShortStr("删除成功");
                    }
                }
            });

    }




    @Override
    public void getTagList() {

        // Sends an empty parameter map. Progress is shown on subscribe and hidden on completion or
        // error.
        mineApi.getUserTagList(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<LabelMode>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        view.hideProgress();
                        ToastUtil.toastLongMessage("标签接口获取数据失败，请联系客服");
                    }

                    @Override
                    public void onNext(BaseResponse<LabelMode> response) {
                        if (response.getData() != null) {
                            LabelMode mode = response.getData();
                            List<UserTagVos> tagList = new ArrayList<>();
                            // Tags are merged in a fixed order: character, then figure, then
                            // skill. Null or empty groups are skipped, so the view may get an
                            // empty list when data is non-null but every group is empty.
                            if (!ListUtils.isEmpty(mode.CHARACTER_TAG))
                                tagList.addAll(mode.CHARACTER_TAG);
                            if (!ListUtils.isEmpty(mode.FIGURE_TAG))
                                tagList.addAll(mode.FIGURE_TAG);
                            if (!ListUtils.isEmpty(mode.SKILL_TAG))
                                tagList.addAll(mode.SKILL_TAG);
                            view.updateTagListView(tagList);
                        }

                    }
                });
    }



    /**
     * Called with the chosen image paths. Progress is shown at once and hidden on empty input, on
     * completion or on error.
     */
    @Override
    public void selectPhotoslCallBack(List<String> imgPathsList) {
        view.showProgress();


        if (ListUtils.isEmpty(imgPathsList)) {

            view.hideProgress();
            return;
        }

        ArrayList<Observable<PhotoBean>> arrayList = new ArrayList<>();
        // Paths whose file does not exist are dropped silently. If none exist, zip gets an empty
        // source list and completes without emitting, so onComplete only hides progress.
        for (String path : imgPathsList) {
            File imageFile = new File(path);
            if (imageFile.exists()) {
                arrayList.add(uploadHealthImage(imageFile));
            }
        }

        // Zip waits for one PhotoBean from every upload, so a single failed upload fails the whole
        // batch and goes to onError with no album call.
        Observable.zip(arrayList, new Function<Object[], ArrayList<PhotoBean>>() {
            @Override
            public ArrayList<PhotoBean> apply(Object[] results) throws Exception {

                ArrayList<PhotoBean> photoBeanArrayList = new ArrayList<>();
                PhotoBean tempPhotoBean = null;
                for (Object result : results) {
                    // Null-safe filter and cast, since zip hands the results over as an untyped
                    // Object array.
                    if (result instanceof PhotoBean) {
                        tempPhotoBean = (PhotoBean) result;
                        photoBeanArrayList.add(tempPhotoBean);
                    }
                }

                return photoBeanArrayList;
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<PhotoBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        ToastUtil.toastLongMessage("图片上传接口调用失败，请联系客服");
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(ArrayList<PhotoBean> photoBeans) {

                        if (!ListUtils.isEmpty(photoBeans)) {
                            int len = photoBeans.size();

                            // comma-separated list of the uploaded images
                            StringBuilder builder = new StringBuilder();
                            // Worked example: beans whose getImageMax values are a, b and c give
                            // "a,b,c". The comma is skipped after the last item.
                            for (int i = 0; i < len; i++) {

                                builder.append(photoBeans.get(i).getImageMax());
                                if (i < len - 1) {
                                    builder.append(",");
                                }
                            }
                            // len is passed so uploadPhotos can compare it with how many photos
                            // the album endpoint accepted.
                            uploadPhotos(builder.toString(),len);

                        }
                    }
                });

    }

    /**
     * Saves whichever of introduction and tags is non-empty. Both values send both requests in
     * parallel, one value sends only its request, and neither reports success at once without any
     * request.
     */
    @Override
    public void updateBaseInfo(String introduction, String tags) {

        if (!TextUtils.isEmpty(introduction) && !TextUtils.isEmpty(tags)) {
            // Each inner Observable shows progress on subscribe, so with both values showProgress
            // runs twice. The combined result is true only when both codes equal 4000.
            Observable.zip(updateIntroduction(introduction), uploadUserTage(tags),
                    new BiFunction<Integer, Integer, Boolean>() {
                        @Override
                        public Boolean apply(Integer introductionResulr, Integer uploadUserTagResult) throws Exception {
                            // both requests must return the success code 4000
                            return uploadUserTagResult != null && uploadUserTagResult == 4000
                                    && introductionResulr != null && introductionResulr == 4000;

                        }
                    }
            ).subscribe(new BaseObserver<Boolean>(view.getViewActivity()) {
                @Override
                public void onComplete() {

                    view.hideProgress();
                }

                @Override
                public void onError(Throwable e) {

                    super.onError(e);
                    view.hideProgress();
                    ToastUtil.toastLongMessage("上传用户信息失败，请联系客服");
                }

                @Override
                public void onNext(Boolean isSuccess) {

                    view.updateResumeDataResult(isSuccess);
                }
            });
        } else if (!TextUtils.isEmpty(introduction)) {


            // Introduction only. A code of 4000 reports true and an error reports false; any other
            // code reports nothing to the view.
            updateIntroduction(introduction).subscribe(new BaseObserver<Integer>(view.getViewActivity()) {
                @Override
                public void onComplete() {
                    view.hideProgress();
                }

                @Override
                public void onError(Throwable e) {

                    super.onError(e);
                    view.hideProgress();
                    ToastUtil.toastLongMessage("更新用户信息接口调用失败，请联系客服");
                    view.updateResumeDataResult(false);
                }

                @Override
                public void onNext(Integer result) {
                    if (result != null && result == 4000) {
                        view.updateResumeDataResult(true);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(tags)) {
            // Tags only. A code of 4000 reports true, while an error or any other code reports
            // nothing to the view.
            uploadUserTage(tags).subscribe(new BaseObserver<Integer>(view.getViewActivity()) {
                @Override
                public void onComplete() {
                    view.hideProgress();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.hideProgress();
                    ToastUtil.toastLongMessage("标签接口获取数据失败，请联系客服");
                }

                @Override
                public void onNext(Integer result) {
                    if (result != null && result == 4000) {
                        view.updateResumeDataResult(true);
                    }
                }
            });
        } else
        {
            // Both values are null or empty, so nothing is sent and the view gets success at once.
            view.updateResumeDataResult(true);
        }
    }

    /**
     * Sends the introduction under the key "introduction" and emits the response code that
     * updateBaseInfo compares with 4000. Progress is shown when subscribed but not hidden here;
     * the subscriber must hide it.
     */
    public Observable<Integer> updateIntroduction(String introduction) {


        Map<String, String> params = new HashMap<>();
        params.put("introduction", introduction);
        return mineApi.updateResumeBaseData(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                        view.showProgress();
                    }
                })
                .map(BaseResponse::getCode);
    }

    /**
     * Sends the tag string under the key "tags" and emits the response code. Like
     * updateIntroduction, it shows progress on subscribe and leaves hiding it to the subscriber.
     */
    public Observable<Integer> uploadUserTage(String tagsId) {
        Map<String, String> params = new HashMap<>();
        params.put("tags", tagsId);
        return mineApi.updateUserTag(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                        view.showProgress();
                    }
                })
                .map(BaseResponse::getCode);
    }



}
