/*
 * Shows a bottom dialog where the user picks, uploads and deletes profile photos before confirming
 * a sign-up. Each picked image is uploaded on its own, and when all succeed their paths are joined
 * and sent to the album endpoint. Whatever the server accepts is added to the photos list and to
 * the SelectPhotoLayout, and the two are kept matched by image path. Loading display and button
 * clicks go to the PhotoUploadView set through setViewActionClickListener. The host has to forward
 * picker results to onActivityResult. Exposure and click events are traced only after a
 * TrackPositionIdEntity has been set.
 */
package app.jobs.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.dialog.BottomTipsDialog;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.core.common.util.GlideEngineFactory;
import app.util.ToastUtil2;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.image.viewer.ImageViewBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 文件描述：PhotoUploadDialog
 */
public class PhotoUploadDialog extends BottomTipsDialog {

    /**
     * Both views are found inside the inflated layout, so they stay null when the dialog is built
     * from a non-Activity context.
     */
    public LinearLayout photoContainer;
    public Activity activity;
    /**
     * Mirrors the photos in photoLayout. Entries are matched to views by getImageMax, so the list
     * and the layout must change together.
     */
    public List<PhotoBean> photos = new ArrayList<>();
    public SelectPhotoLayout photoLayout;
    /**
     * Receives loading show and hide calls and the two button clicks. While it is null, the
     * loading calls do nothing.
     */
    public PhotoUploadView listener2;
    public TrackPositionIdEntity trackPosition;

    /**
     * Field initializers run before this body, so photos is an empty list when initSelectPhoto is
     * called here.
     */
    public PhotoUploadDialog(@NonNull Context context) {
        super(context);
        // With a non-Activity context, no custom content is set, and activity stays null, so the
        // gallery and preview actions return early.
        if (context instanceof Activity) {
            activity = (Activity) context;
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_personal_gallery_upload, null);
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            initSelectPhoto(contentView);
            setCustomContentView(contentView);
        }
        // Reports three exposure events, with sub-ids 1, 2 and 3, each time the dialog shows,
        // provided a track position has been set by then.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (trackPosition!=null){
                    TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(trackPosition.positionFir,trackPosition.positionSec,1L));
                    TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(trackPosition.positionFir,trackPosition.positionSec,2L));
                    TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(trackPosition.positionFir,trackPosition.positionSec,3L));
                }
            }
        });
        setBottomActionText("完成并报名");
        setSayHiTipsText("完善你的照片信息，被录取率可提升68%哦～");
    }

    /**
     * The button is disabled only for a non-null, empty list; a null list leaves it enabled.
     */
    private void updateBottomAction() {
        if (photos!=null&&photos.isEmpty()) {
            setBottomActionEnable(false);
        }else {
            setBottomActionEnable(true);
        }
    }

    private void showLoading2() {
        if (listener2 != null) {
            listener2.showLoading();
        }
    }

    private void hideLoading() {
        if (listener2 != null) {
            listener2.dismissLoading();
        }
    }

    /**
     * Binds the photo layout, copies existing photos into it and handles camera, preview and
     * delete events from it.
     */
    public void initSelectPhoto(View view) {
        photoLayout = view.findViewById(R.id.laySelectPhoto);
        photoContainer = view.findViewById(R.id.llSelectPhoto);
        photoContainer.setVisibility(View.VISIBLE);
        if (photos == null) {                                      //init
            photos = new ArrayList<>();
        }
        // The paths are taken now, so photos added after this call are not in the idle batch.
        List<String> tempPhotos = new ArrayList<>();
        for (PhotoBean item: photos){
            tempPhotos.add(item.getImageMax());
        }
        // Adds the paths once the current thread's message queue goes idle. Returning false
        // removes the handler after that single run.
        MessageQueue.IdleHandler idleHandler= () -> {
            for (String item:tempPhotos){
                photoLayout.addLocalPath(item);
            }
            return false;
        };
        Looper.myQueue().addIdleHandler(idleHandler);
        updateBottomAction();
        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                openGallery4();
            }

            @Override
            public void onPhotoClick(ImageView imageView, List<String> paths, int current) {
                if (activity == null) {
                    return;
                }
                ImageViewBuilder.ImagePreviewBuilder.with(activity)
                        .images((ArrayList<String>) paths)
                        .index(current)
                        .isShowSave(false)
                        .show(imageView);

            }

            @Override
            public boolean onPhotoDelete(View v, String path) {
                // Each branch returns true, so the layout never handles the delete itself. Views
                // are removed only through removeView, after the server confirms.
                if (TextUtils.isEmpty(path)) {
                    ToastUtil2.showShortStr("删除失败");
                    return true;
                }
                //取出目标
                PhotoBean photoBean = null;
                // The scan does not stop at a match, so with duplicate paths the last matching
                // bean is deleted.
                for (int i=0;i<photos.size();i++){
                    if (photos.get(i).getImageMax().equals(path)) {
                        photoBean = photos.get(i);
                    }
                }
                if (photoBean == null) {
                    ToastUtil2.showShortStr("删除失败");
                    return true;
                }
                deletePhoto(v, photoBean);
                return true;
            }
        });
    }

    /**
     * Does not refresh the bottom button; uploadAlbum does that after it has added the whole
     * batch.
     */
    public void updatePhoto(PhotoBean item) {
        photos.add(item);
        photoLayout.addLocalPath(item.getImageMax());
    }

    /**
     * Drops only the first entry with the same path. The view is removed even when no list entry
     * matched.
     */
    public void removeView(View view, PhotoBean bean) {
        for (int i=0;i<photos.size();i++){
            if (photos.get(i).getImageMax().equals(bean.getImageMax())) {
                photos.remove(i);
                break;
            }
        }
        photoLayout.deletePhotoView(view, bean.getImageMax());
        updateBottomAction();
    }



    /**
     * Supplies the context for BaseObserver and ErrorHandlingSubscriber. It prefers the stored
     * Activity, then the dialog's context.
     */
    public Context getViewActivity() {
        if (activity != null) {
            return activity;
        } else if (getContext() != null) {
            return getContext();
        } else {
            return new Activity();
        }
    }

    /**
     * The server delete runs first. The local list and view change only when the response reports
     * success. Loading is hidden on completion or error.
     */
    public void deletePhoto(View v, PhotoBean userImage) {
        // The loading stays visible until this request completes or fails, whether or not the
        // photo was removed.
        showLoading2();
        Observable<Response<BaseResponse>> observable = ApiFactory.create(JobApi.class)
                .delPhoto(Integer.toString(userImage.getUserImageId()));

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<BaseResponse>>(getViewActivity()) {
                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onNext(Response<BaseResponse> response) {
                        // Both the HTTP status and the body's success flag must be true. Otherwise
                        // the photo stays in the list and the layout, with no toast.
                        if (response.isSuccessful() && response.body().getSuccess()) {
                            removeView(v, userImage);
                            ToastUtil2.showShortStr("删除成功");
                        }
                    }
                });
    }

    /**
     * Uploads one file as the multipart form field image and emits the PhotoBean the server
     * returns.
     */
    private Observable<PhotoBean> uploadHealthImage(File file) {
        if (!file.exists()) {
            // A missing file becomes an error signal instead of a request, so a zip that includes
            // it fails.
            return Observable.error(new IllegalArgumentException());
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        return ApiFactory.create(JobApi.class)
                .requestUploadHealthImage(body)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<PhotoBean>>, BaseResponse<PhotoBean>>(getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer resultCode, String resultMessage, Boolean success) {
                        // A body whose success flag is false is treated as an error even when the
                        // HTTP call succeeded.
                        return !success;
                    }
                }).map(BaseResponse::getData);
    }

    /*
     * 使用手机/照相机获取照片
     * */
    private void openGallery4() {
        // The picker needs an Activity to start from and to return its result to.
        if (activity == null) {
            return;
        }
        // The remaining capacity is 9 minus the current photos. For example, 4 photos already
        // present allow 5 more picks.
        int selectedNum = 0;
        if (photos != null) {
            selectedNum = photos.size();
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isWeChatStyle(true)                      // 是否开启微信图片选择风格
                .isOriginalImageControl(false)            // 是否显示原图
                .maxSelectNum(9 - selectedNum)             // 最大图片选择数量
                .imageSpanCount(3)                        // 每行显示个数
                .loadImageEngine(GlideEngineFactory.createGlideEngine())   //加载引擎
                .isCamera(true)
                .compress(true)
                .compressFocusAlpha(false)
                .compressQuality(70)           // 压缩率
                .minimumCompressSize(50)        // 小于50kb的图片不压缩
                .forResult(188);               // 选图请求码
    }

    /**
     * A Dialog does not get activity results by itself, so the host activity must call this with
     * its own result arguments.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(selectList)) {
                return;
            }
            List<String> paths = new ArrayList<>();
            for (LocalMedia picItem : selectList) {
                // Picking is set to compress, so the compressed path is used as the file to
                // upload.
                paths.add(picItem.getCompressPath());
            }
            selectPhotoslCallBack(paths);
        }
    }

    /**
     * Runs one upload per existing file and zips them, so the album call is made only after every
     * upload has succeeded.
     */
    public void selectPhotoslCallBack(List<String> paths) {
        showLoading2();
        // Returns after showLoading2 has already run, so on an empty list the loading stays until
        // listener2 hides it.
        if (ListUtils.isEmpty(paths)) {
            return;
        }
        List<Observable<PhotoBean>> observables = new ArrayList<>();
        for (String path : paths) {
            // Paths whose file is missing are skipped here, so only existing files are uploaded.
            File file = new File(path);
            if (file.exists()) {
                observables.add(uploadHealthImage(file));
            }
        }
        // If any single upload fails, the zip fails and goes to onError. The results that did
        // succeed are then not sent to the album.
        Observable.zip(observables, new Function<Object[], ArrayList<PhotoBean>>() {
            @Override
            public ArrayList<PhotoBean> apply(Object[] objects) throws Exception {
                ArrayList<PhotoBean> result = new ArrayList<>();
                for (Object item : objects) {
                    // Only PhotoBean results are kept, in the same order as the uploads.
                    if (item instanceof PhotoBean) {
                        PhotoBean photo = (PhotoBean) item;
                        result.add(photo);
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ArrayList<PhotoBean>>(getViewActivity()) {
            // Set once the album call starts, so onComplete leaves the loading shown for
            // uploadAlbum to hide.
            private boolean albumRequested;

            @Override
            public void onComplete() {
                if (!albumRequested) {
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }

            @Override
            public void onNext(ArrayList<PhotoBean> photoBeans) {
                if (ListUtils.isEmpty(photoBeans)) {
                    return;
                }
                // For example, two uploads returning a.jpg and b.jpg produce "a.jpg,b.jpg" with a
                // count of 2.
                int uploadCount = photoBeans.size();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < uploadCount; i++) {
                    stringBuilder.append(photoBeans.get(i).getImageMax());
                    if (i < uploadCount - 1) {
                        stringBuilder.append(",");
                    }
                }
                albumRequested = true;
                uploadAlbum(stringBuilder.toString(), uploadCount);
            }
        });
    }

    /**
     * Sends the comma-joined paths and compares the number sent with the number the server
     * returns.
     */
    private void uploadAlbum(String path, int count) {  //调用服务端接口提交数据
        Observable<Response<BaseResponse<List<PhotoBean>>>> observable = ApiFactory.create(JobApi.class)
                .requestUploadAlbum(path);
        observable.compose(new ErrorHandlingSubscriber<>(getViewActivity()))
                .subscribe(new BaseObserver<BaseResponse<List<PhotoBean>>>(getViewActivity()) {
                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<PhotoBean>> response) {
                        //刷新ui
                        if (response.getSuccess() && response.getData() != null) {
                            for (PhotoBean photoBean : response.getData()) {
                                updatePhoto(photoBean);
                            }
                            // For example, sending 3 paths and getting 2 photos back gives
                            // rejectCount 1, which triggers the filter toast.
                            int rejectCount = count - response.getData().size();
                            if (rejectCount > 0) {
                                ToastUtil2.showShortStr("AI智能过滤" + rejectCount + "张不合适的照片");
                            }
                            updateBottomAction();
                        }
                    }
                });
    }

    /**
     * Stores the consumer for loading calls and wraps its clicks with click tracing: sub-id 3 for
     * the bottom action and 2 for dismiss. Passing null clears listener2 and leaves any earlier
     * click listener in place. The method returns this for chaining.
     */
    public BottomTipsDialog setViewActionClickListener(PhotoUploadView consumer){
        listener2=consumer;
        if (listener2 != null) {
            setViewClickListener(new Listener() {
                @Override
                public void onBottomActionClick(BottomTipsDialog bottomTipsDialog) {
                    consumer.onBottomActionClick(bottomTipsDialog);
                    if (trackPosition != null) {
                        TraceDataUtil.INSTANCE.traceClickEvent(new TraceData(trackPosition.positionFir, trackPosition.positionSec, 3L));
                    }
                }

                @Override
                public void onDismissActionClick(BottomTipsDialog bottomTipsDialog) {
                    consumer.onDismissActionClick(bottomTipsDialog);
                    if (trackPosition != null) {
                        TraceDataUtil.INSTANCE.traceClickEvent(new TraceData(trackPosition.positionFir, trackPosition.positionSec, 2L));
                    }
                }
            });
        }
        return this;
    }

    /**
     * Clears the picker library's cached image files, such as compressed copies. A null context
     * does nothing.
     */
    public void deleteCacheDirFile(Context context) {
        if (context==null){
            return;
        }
        PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
    }

    /**
     * Must be set before the dialog shows for exposure events to be reported. Clicks check it each
     * time they happen.
     */
    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPosition=trackPositionIdEntity;
    }

    /**
     * Implemented by the host: BottomTipsDialog.Listener button callbacks plus a loading indicator
     * that the dialog drives around its requests.
     */
    public interface PhotoUploadView extends BottomTipsDialog.Listener{
        void showLoading();
        void dismissLoading();
    }
}
