/*
 * Base for presenters that let the user take or pick a photo, compress it, upload it and keep the
 * resulting image URLs. The capture methods store the target file in photoFile and show progress.
 * The matching callback compresses that file; commitPhoto then uploads it on the io scheduler and
 * records the returned URL, and the view is notified on the main thread. uploadedPhotos maps each
 * local path, or for entries seeded by initMap the URL itself, to the uploaded URL, and getPhotos
 * returns the values in insertion order.
 */
package app.jobs.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import common.countdown.PhotoContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import api.jobdetail.JobApi;
import app.util.BitmapUtils;
import app.util.PhotoUtils;
import app.util.ToastUtil2;
import app.countdown.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片基类
 */
public abstract class PhotoUploadPresenter<T extends PhotoContract.PhotoView2> extends BasePresenter<T> implements PhotoContract.PhotoPresenter {

    /**
     * The key is the local absolute path, or the URL for entries from initMap; the value is the
     * uploaded image URL. The LinkedHashMap keeps the order in which photos were added, and
     * getPhotos returns them in that order.
     */
    public LinkedHashMap<String, String> uploadedPhotos = new LinkedHashMap<>();
    public File photoFile;

    public JobApi uploadApi;
    public Stack<String> photoStack = new Stack<>();

    public PhotoUploadPresenter(T view) {
        super(view);
        uploadApi = ApiFactory.create(JobApi.class);
    }

    /**
     * Tags the response with the local path so that commitPhoto can use it as the map key. A
     * missing file produces an error stream instead of a request.
     */
    private Observable<Response<BaseResponse<PhotoBean>>> uploadPhoto(File file) {
        if (file.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            // 记录上传结果对应的本地文件路径
            Observable<Response<BaseResponse<PhotoBean>>> observable = uploadApi.requestUploadHealthImage(image)
                    .map(response -> {
                        if (response.body() != null && response.body().getData() != null) {
                            response.body().getData().setOriginFileName(file.getAbsolutePath());
                        }
                        return response;
                    });
            return observable;
        }

        // Fails at once with IllegalArgumentException, so subscribers reach onError without any
        // network call.
        return Observable.error(new IllegalArgumentException());
    }

    @Override
    public Observable<Response<BaseResponse<PhotoBean>>> commitPhoto(File file) {
        // subscribeOn io moves the upload off the caller's thread. Callers must observe on the
        // main thread before they touch the view.
        return uploadPhoto(file).subscribeOn(Schedulers.io())
                .map(response -> {
                    if (response.body() != null && response.body().getSuccess()) {
                        // Only successful responses are recorded, keyed by the path that
                        // uploadPhoto set.
                        uploadedPhotos.put(response.body().getData().getOriginFileName(), response.body().getData().getImageMax());
                    }
                    return response;
                });
    }


    @Override
    public void takePhotoCallBack() {
        // photoFile is set by takePhoto before the camera runs. If it is missing, the flow ends
        // here with a toast and progress hidden.
        if (photoFile == null || !photoFile.exists()) {
            ToastUtil2.showShortStr("文件不存在");
            view.hideProgress();
            return;
        }
        // The photo is compressed through BitmapUtils with width 500 and height 800 and written
        // back over the same file, so the smaller image is the one uploaded.
        PhotoUtils.saveBitmapFile(BitmapUtils.compressPhoto(photoFile.getAbsolutePath(), 500, 800), photoFile);

        commitPhoto(photoFile).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Response<BaseResponse<PhotoBean>>>(view.getViewActivity()) {
            @Override
            public void onNext(Response<BaseResponse<PhotoBean>> baseResponseResponse) {
                // deletePhoto must be given the same key: the absolute path of this file, or the
                // URL for entries from initMap. A failed upload records no URL, so nothing is added.
                if (baseResponseResponse.body() != null && baseResponseResponse.body().getSuccess()) {
                    view.addImageFile(photoFile);
                }
            }

            @Override
            public void onComplete() {
                view.hideProgress();
            }

        });

    }

    @Override
    public void takePhotoByLocal(Activity act) {
        view.showProgress();
        // The gallery flow uses request code 100, and the camera flow uses 101.
        photoFile = PhotoUtils.takePhotoByLocal(act, 100);
    }

    @Override
    public void takePhotoByLocalCallBack(Intent data) {
        // A null result means no image was picked: the user sees a toast and progress is hidden.
        if (data == null || "".equals(data)) {
            ToastUtil2.showShortStr("选择图片失败");
            view.hideProgress();
            return;
        }
        // A gallery pick may arrive without a prepared file, so a target file is created to hold
        // the compressed copy.
        if (photoFile == null) {
            photoFile = PhotoUtils.getImageFile(view.getViewActivity());
        }
        Uri uri = data.getData();
        if (uri != null) {
            compressImageFile(uri, photoFile);
            commitPhoto(photoFile).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Response<BaseResponse<PhotoBean>>>(view.getViewActivity()) {
                @Override
                public void onNext(Response<BaseResponse<PhotoBean>> baseResponseResponse) {
                    if (baseResponseResponse.body() != null && baseResponseResponse.body().getSuccess()) {
                        view.addImageFile(photoFile);
                    }
                }

                @Override
                public void onComplete() {
                    view.hideProgress();
                }

            });
        } else {
            // Without a URI the flow ends quietly, with progress hidden and nothing uploaded.
            view.hideProgress();
        }
    }

    @Override
    public void takePhoto(Activity activity) {
        view.showProgress();
        photoFile = PhotoUtils.takePhoto(activity, 101);

    }

    @Override
    public void deletePhoto(String imgFileName) {
        // Removes only the entry with exactly this key; an unknown key leaves the map unchanged.
        uploadedPhotos.remove(imgFileName);
    }

    @NonNull
    public List<String> getPhotos() {
        // Builds a new list of the uploaded URLs in insertion order; it is empty when nothing has
        // been uploaded.
        List<String> photos = new ArrayList<>();
        if (uploadedPhotos != null) {
            for (Map.Entry<String, String> entry : uploadedPhotos.entrySet()) {
                photos.add(entry.getValue());
            }
        }
        return photos;
    }

    @Override
    public void initMap(List<String> imgUrls) {
        if (imgUrls != null) {
            for (String url : imgUrls) {
                // Existing remote images are keyed by their URL, so deletePhoto needs that URL to
                // remove them. Duplicate URLs collapse into one entry.
                uploadedPhotos.put(url, url);
            }
        }
    }

    @Override
    public void compressImageFile(Uri uri, File photoFile) {
        if (uri != null) {
            // Uses the same 500 and 800 arguments as the camera path, but decodes the image from
            // the content URI and saves it into the given file.
            int width = 500;
            int height = 800;
            Bitmap compressPhoto = BitmapUtils.compressPhoto(view.getViewActivity(), uri, width, height);
            BitmapUtils.SaveBitmapFile(compressPhoto, photoFile);
        }
    }
}
