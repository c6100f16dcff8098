/*
 * Presenter for the resume editing screen. It saves the base profile fields, fetches the
 * completion percentage, and runs photo capture, compression, upload and deletion. Uploads go
 * through commitPhoto, which records each server image path in photoMap, keyed by the local file
 * path that OriginFileMapper attached. initMap seeds existing server paths keyed by themselves,
 * and getPhotos reads the values back in insertion order. photoFile is shared between takePhoto or
 * takePhotoByLocal and their callbacks, so a callback relies on the matching take call having run
 * first. Most flows show progress at the start and hide it on completion, on error or on an early
 * return.
 */
package app.me.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.contract.ResumeBaseContract;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.net.interceptor.BaseResponseSubscriber;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.BitmapUtils;
import app.util.ListUtils;
import app.util.PhotoUtils;
import app.util.ToastUtil2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
public class ResumeEditPresenter extends BasePresenter<ResumeBaseContract.ResumeBaseView> implements ResumeBaseContract.ResumeBasePresenter {

    /**
     * Created once in the constructor and used by every request in this presenter.
     */
    public MineApi apiService;
    /**
     * Destination of the last camera or picker request; the callbacks, compressImageFile and
     * uploadPhotoFile all read it.
     */
    public File photoFile;
    public Stack<String> pathStack;
    /**
     * Values are server image paths. Keys are local absolute paths for photos uploaded here, or
     * the server path itself for entries seeded by initMap. Every access below locks on the map,
     * because commitPhoto's map step can run on an io thread. The insertion order is what
     * getPhotos returns.
     */
    public LinkedHashMap<String, String> photoMap = new LinkedHashMap<>(); // 用户上传过后的照片

    public ResumeEditPresenter(ResumeBaseContract.ResumeBaseView view) {
        super(view);
        this.apiService = ApiFactory.create(MineApi.class);
        pathStack = new Stack<>();
    }

    /**
     * Sends the base profile fields. On a successful response it shows the server message, calls
     * view.autoSave with isModify and then passes the returned user data to the view. The overload
     * below does the same without the autoSave call.
     */
    @Override
    public void updateBaseInfo(boolean isModify, String headImg, String name, String mobile, String sex, String email, String introduction, int profession, String birthday, int openResume, @Nullable String wechatContact, @Nullable String qqContact, int hasAnchorExperience) {
        Map<String, String> parm = buildBaseInfoMap(headImg, name, mobile, sex, email, introduction, profession, birthday, openResume, wechatContact, qqContact,hasAnchorExperience);
        composeResponse(apiService.updateResumeBaseData(parm))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                }).subscribe(new BaseResponseSubscriber<BaseResponse<UserBean>>(view.getViewActivity()) {
            @Override
            public void onBusinessError(BusinessException e) {
                // Business error code 4007 goes to showSexFail with the server message; every
                // other code falls back to the default business error handling.
                if (e.getCode() == 4007) {
                    view.showSexFail(e.getMsg());
                } else {
                    super.onBusinessError(e);
                }
            }

            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
            }

            @Override
            public void onNext(BaseResponse<UserBean> baseResponse) {
                // A response with success false gets no toast and no view update.
                if (baseResponse.getSuccess()) {
                    ToastUtil2.showShortStr(baseResponse.getMsg());
                    view.autoSave(isModify);
                    view.showResumeBaseDataUpdate(baseResponse.getData());
                }
            }
        });
    }


    /**
     * Same request as the overload above, but success skips autoSave and only shows the message
     * and the returned data.
     */
    @Override
    public void updateBaseInfo(String headImg, String name, String mobile, String sex, String email, String introduction, int profession, String birthday, int openResume, @Nullable String wechatContact, @Nullable String qqContact, int hasAnchorExperience) {
        Map<String, String> parm = buildBaseInfoMap(headImg, name, mobile, sex, email, introduction, profession, birthday, openResume, wechatContact, qqContact,hasAnchorExperience);
        composeResponse(apiService.updateResumeBaseData(parm))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                       view.showProgress();
                    }
                }).subscribe(new BaseResponseSubscriber<BaseResponse<UserBean>>(view.getViewActivity()) {
            @Override
            public void onBusinessError(BusinessException e) {
                if (e.getCode() == 4007) {
                    view.showSexFail(e.getMsg());
                } else {
                    super.onBusinessError(e);
                }
            }

            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
            }

            @Override
            public void onNext(BaseResponse<UserBean> baseResponse) {
                if (baseResponse.getSuccess()) {
                    ToastUtil2.showShortStr(baseResponse.getMsg());
                    view.showResumeBaseDataUpdate(baseResponse.getData());
                }
            }
        });
    }

    /**
     * A string field is added only when it is non-empty, so a null or empty value sends no key at
     * all. profession is sent only when non-zero, and hasAnchorExperience only when positive.
     * Example: name "A", sex "", profession 0, openResume 1 and hasAnchorExperience 0 give
     * {name=A, openResume=1}.
     */
    private Map<String, String> buildBaseInfoMap(String headImg, String name, String mobile, String sex, String email, String introduction, int profession, String birthday, int openResume, @Nullable String wechatContact, @Nullable String qqContact, int hasAnchorExperience) {
        Map<String, String> parm = new HashMap<>();
        if (!TextUtils.isEmpty(headImg)) {
            parm.put("headImg", headImg);
        }
        if (!TextUtils.isEmpty(name)) {
            parm.put("name", name);
        }
        if (!TextUtils.isEmpty(mobile)) {
            parm.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(sex)) {
            parm.put("sex", sex);
        }
        if (!TextUtils.isEmpty(email)) {
            parm.put("email", email);
        }
        if (!TextUtils.isEmpty(introduction)) {
            parm.put("introduction", introduction);
        }
        if (!TextUtils.isEmpty(birthday)) {
            parm.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(wechatContact)) {
            parm.put("wechatContact", wechatContact);
        }
        if (!TextUtils.isEmpty(qqContact)) {
            parm.put("qqContact", qqContact);
        }
        if (profession != 0) {
            parm.put("profession", String.valueOf(profession));
        }
        // Unlike profession, openResume is sent even when it is 0.
        parm.put("openResume", String.valueOf(openResume));

        if(hasAnchorExperience > 0){
            parm.put("hasAnchorExperience", String.valueOf(hasAnchorExperience));
        }
        return parm;
    }


    /**
     * Sends an empty parameter map and passes the data to showPercentage only on success. No
     * progress is shown and onComplete does nothing.
     */
    @Override
    public void getPercentage() {
        Map<String, String> mapParams = new HashMap<>();
        composeResponse(apiService.getSimpleInfo(mapParams))
                .subscribe(new BaseObserver<BaseResponse<SimpleInfoResp>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<SimpleInfoResp> respBaseResponse) {
                        if (respBaseResponse.getSuccess()) {
                            view.showPercentage(respBaseResponse.getData());
                        }
                    }
                });
    }


    /**
     * The progress shown here is hidden later by the failure branch of takePhotoCallBack or by the
     * upload's terminal events.
     */
    @Override
    public void takePhoto(Activity activity) {
        view.showProgress();
        // 相机请求码
        photoFile = PhotoUtils.takePhoto(activity, 101);
    }

    /**
     * The returned file becomes the target that takePhotoByLocalCallBack compresses the picked
     * image into.
     */
    @Override
    public void takePhotoByLocal(final Activity activity) {
        view.showProgress();
        // 相册请求码
        photoFile = PhotoUtils.takePhotoByLocal(activity, 100);
    }


    /**
     * Compresses the captured image with the 500 and 800 bounds and writes it back over photoFile,
     * then uploads that file. A null or missing file shows a toast and hides progress instead.
     */
    @Override
    public void takePhotoCallBack() {
        if (photoFile != null && photoFile.exists()) {
            // 压缩图片并保存
            Bitmap photo = BitmapUtils.compressPhoto(photoFile.getPath(), 500, 800);
            BitmapUtils.SaveBitmapFile(photo, photoFile);
            uploadPhotoFile();
        } else {
            ToastUtil2.showShortStr("文件不存在");
            view.hideProgress();
        }
    }

    /**
     * A null intent shows a toast and stops. An intent without a URI only hides progress.
     * Otherwise the picked image is compressed into photoFile and uploaded.
     */
    @Override
    public void takePhotoByLocalCallBack(Intent data) {
        if (data == null || "".equals(data)) {
            ToastUtil2.showShortStr("选择图片失败");
            view.hideProgress();
            return;
        }

        // Covers a callback that arrives when no take call has set photoFile; a new image file is
        // obtained as the destination.
        if (photoFile == null) {
            photoFile = PhotoUtils.getImageFile(view.getViewActivity());
        }
        if (data.getData() != null) {
            compressImageFile(data.getData(), photoFile);
            uploadPhotoFile();
        } else {
            view.hideProgress();
        }

    }

    /**
     * Two-step upload. commitPhoto sends photoFile and records it in photoMap. If the HTTP call
     * succeeded, the body reports success and data is present, the returned imageMax is passed to
     * requestUploadAlbum. Any other first response becomes a BusinessException carrying the HTTP
     * code and message, which reaches onError.
     */
    private void uploadPhotoFile(){
        commitPhoto(photoFile).flatMap(response -> {
            if (response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null){
                return apiService.requestUploadAlbum(response.body().getData().getImageMax());
            }
            return Observable.error(new BusinessException(response.code(), response.message()));
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<Response<BaseResponse<List<PhotoBean>>>>(view.getViewActivity()) {

            @Override
            public void onNext(Response<BaseResponse<List<PhotoBean>>> response) {
                // Each returned PhotoBean is added to the view list. The local file is added to
                // the view whenever the album call succeeded, even if its data list is null.
                if (response.isSuccessful() && response.body().getSuccess()) {
                    if (response.body().getData() != null){
                        for (PhotoBean item : response.body().getData()){
                            view.updateList(item);
                        }
                    }
                    view.addImageFile(photoFile);
                }
            }

            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
            }
        });
    }

    /**
     * Submits a comma-separated string of server paths to the album. size is how many paths were
     * sent. Each returned photo is added to the list, and its imageMax is passed to the view.
     */
    private void uploadAlbum(String photos, final int size) {
        apiService.requestUploadAlbum(photos)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<PhotoBean>>>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<List<PhotoBean>> response) {
                        if (response.getSuccess() && response.getData() != null) {
                            for (PhotoBean item : response.getData()){
                                view.updateList(item);
                                view.addImageBeanpath(item.getImageMax());
                            }
                            // When fewer photos come back than were sent, the difference is
                            // reported in a toast. Example: 5 sent and 3 returned give filterSize
                            // 2; 5 returned give 0 and no toast.
                            int filterSize = size - response.getData().size();
                            if (filterSize > 0){
                                ToastUtil2.showShortStr("AI智能过滤" + filterSize + "张不合适的照片");
                            }
                        }
                    }
                });
    }

    /**
     * Paths that are empty, or whose file does not exist, are skipped. If none remain, progress is
     * hidden and nothing is sent. The per-file uploads are zipped, so the album call happens only
     * after all of them emit. If any single upload errors, zip errors, and onError hides progress
     * without calling uploadAlbum.
     */
    @Override
    public void selectPhotoslCallBack(List<String> mSelectPath) {
        view.showProgress();
        if (ListUtils.isEmpty(mSelectPath)) {
            view.hideProgress();
            return;
        }
        final List<Observable<PhotoBean>> observables = new ArrayList<>();
        for (String item : mSelectPath) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            File file = new File(item);
            if (file.exists()) {
                uploadHealthImage(file);
                observables.add(uploadHealthImage(file));
            }
        }
        if (observables.isEmpty()) {
            view.hideProgress();
            return;
        }
        Observable.zip(observables, new Function<Object[], ArrayList<PhotoBean>>() {

            @Override
            public ArrayList<PhotoBean> apply(final Object[] result) throws Exception {
                ArrayList<PhotoBean> list = new ArrayList<>();
                for (Object o : result) {
                    if (o instanceof PhotoBean) {
                        list.add((PhotoBean) o);
                    }
                }
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<PhotoBean>>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(ArrayList<PhotoBean> photoBeans) {
                        if (ListUtils.isEmpty(photoBeans)){
                            return;
                        }
                        // On success the progress stays up here; the terminal events of
                        // uploadAlbum hide it.
                        int size = photoBeans.size();
                        StringBuilder photos = new StringBuilder();
                        // Joins the paths with commas and no trailing comma; three paths a, b and
                        // c give "a,b,c".
                        for (int i = 0; i < size; i++) {
                            String path = photoBeans.get(i).getImageMax();
                            photos.append(path);
                            if (i < size - 1) {
                                photos.append(",");
                            }
                        }
                        uploadAlbum(photos.toString(), size);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Decodes the image at uri, compresses it with the 500 and 800 bounds and writes it over file.
     * A null uri leaves file untouched.
     */
    @Override
    public void compressImageFile(final Uri uri, final File file) {
        if (uri != null) {
            // 压缩图片并保存
            Bitmap photo = BitmapUtils.compressPhoto(view.getViewActivity(), uri, 500, 800);
            BitmapUtils.SaveBitmapFile(photo, file);
        }
    }


    /**
     * Uploads the file on an io thread. For a successful body it stores originFileName mapped to
     * imageMax in photoMap. originFileName is the absolute path set by attachOriginFileName, so
     * uploading the same file again replaces its value. That entry keeps its first insertion
     * position, because LinkedHashMap does not reorder on re-insert.
     */
    @Override
    public Observable<Response<BaseResponse<PhotoBean>>> commitPhoto(File photoFile) {
        return uploadHealthImageResponse(photoFile).subscribeOn(Schedulers.io()).map(new Function<Response<BaseResponse<PhotoBean>>, Response<BaseResponse<PhotoBean>>>() {
            @Override
            public Response<BaseResponse<PhotoBean>> apply(Response<BaseResponse<PhotoBean>> response) throws Exception {
                if (response.body() != null && response.body().getSuccess()) {
                    synchronized (photoMap) {
                        photoMap.put(response.body().getData().getOriginFileName(), response.body().getData().getImageMax());
                    }
                }
                return response;
            }
        });
    }


    /**
     * Uses each server path as both key and value, so getPhotos returns seeded photos and a server
     * path can act as the key. A null list is ignored.
     */
    @Override
    public void initMap(List<String> photos) {
        if (photos != null) {
            synchronized (photoMap) {
                for (String path : photos) {
                    photoMap.put(path, path);
                }
            }
        }
    }


    /**
     * 删除图片
     *
     * @param photo 线上图片地址
     */
    @Override
    public void deletePhoto(final String photo) {
        // Deletes the photo on the server. Only after a successful response does it remove the
        // photoMap entry whose key equals the given string. Such a key equals the server path only
        // for entries seeded by initMap.
        view.showProgress();
        apiService.delPhoto(photo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<BaseResponse>>(view.getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse> response) {
                        if (response.isSuccessful() && response.body().getSuccess()) {
                            synchronized (photoMap) {
                                photoMap.remove(photo);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }

    /**
     * Deletes by the photo's numeric user image id. On success it removes the first photoMap entry
     * whose value equals the photo's imageMax, so it matches seeded and uploaded entries alike. It
     * then removes the view and shows a toast.
     */
    public void deletePhoto(final View photoView, final com.obdatix.common.entity.PhotoBean photo) {
        view.showProgress();
        apiService.delPhoto(Integer.toString(photo.getUserImageId())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<BaseResponse>>(view.getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse> response) {
                        if (response.isSuccessful() && response.body().getSuccess()) {
                            synchronized (photoMap) {
                                photoMap.values().remove(photo.getImageMax());
                            }
                            view.removeView(photoView, photo);
                            ToastUtil2.showShortStr("删除成功");
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }

    /**
     * Copies the values under the lock into a new list, so callers can iterate the result without
     * holding the lock. The list follows photoMap's insertion order.
     */
    @NonNull
    public List<String> getPhotos() {
        List<String> photos = new ArrayList<>();
        if (photoMap != null) {
            synchronized (photoMap) {
                for (Map.Entry<String, String> entry : photoMap.entrySet()) {
                    photos.add(entry.getValue());
                }
            }
        }
        return photos;
    }

    /**
     * Sends the file as a multipart part named image and keeps the raw Response, so commitPhoto
     * can check the HTTP status and body. OriginFileMapper then stamps the file path onto the
     * data. A missing file yields an error Observable and no request.
     */
    private Observable<Response<BaseResponse<PhotoBean>>> uploadHealthImageResponse(File file) {
        if (!file.exists()) {
            return Observable.error(new IllegalArgumentException());
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        return apiService.requestUploadHealthImage(body).map(new OriginFileMapper(file));
    }

    /**
     * Same multipart upload, unwrapped to just the PhotoBean and bound to the view lifecycle. The
     * overriding isErrorResponse flags a response as an error exactly when success is false.
     */
    private Observable<PhotoBean> uploadHealthImage(File file) {
        if (!file.exists()) {
            return Observable.error(new IllegalArgumentException());
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        return apiService.requestUploadHealthImage(body)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<PhotoBean>>, BaseResponse<PhotoBean>>(view.getViewActivity()) {

                    @Override
                    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                        return !success;
                    }
                })
                .compose(view.bindToLifecycle())
                .map(new Function<BaseResponse<PhotoBean>, PhotoBean>() {
                    @Override
                    public PhotoBean apply(BaseResponse<PhotoBean> baseResponse) throws Exception {
                        return baseResponse.getData();
                    }
                });
    }


    /**
     * Sets the data's originFileName to the file's absolute path when both body and data are
     * present, and returns the same response. commitPhoto later uses that path as the photoMap
     * key.
     */
    public static Response attachOriginFileName(File file, Response<BaseResponse<PhotoBean>> it) throws Exception {
        if (it.body() != null && it.body().getData() != null) {
            it.body().getData().setOriginFileName(file.getAbsolutePath());
        }
        return it;
    }
}
