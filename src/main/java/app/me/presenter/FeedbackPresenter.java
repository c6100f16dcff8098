/*
 * Collects feedback images from the gallery or camera, compresses each into a file and uploads
 * them with the feedback text as a multipart request; it also uploads zipped log files. photoFile
 * is the state shared across calls. takePhoto or takePhotoInLocal sets it, and the matching
 * callback writes into it and gives its path to the view. submit checks the content, then
 * submitFeedback builds the parts and closes the screen on success. submitQtsLog runs on its own,
 * off the main thread and not bound to the view.
 */
package app.me.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import app.util.BitmapUtils;
import app.contract.ImageUploadContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import app.log.QtsLogger;
import app.util.PhotoUtils;
import app.util.ToastUtil2;
import app.api2.CommonApiService;
import app.countdown.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<ImageUploadContract.ImageUploadView> implements ImageUploadContract.ImageUploadPresenter {

    public MineApi api = ApiFactory.create(MineApi.class);
    /**
     * Target file for the latest photo; each takePhoto or takePhotoInLocal call replaces it, so a
     * callback always works on the file from the most recent call.
     */
    public File photoFile;

    public FeedbackPresenter(ImageUploadContract.ImageUploadView base) {
        super(base);
    }

    @Override
    public void takePhotoInLocal() {
        photoFile = PhotoUtils.takePhotoByLocal((Activity) view.getViewActivity(), 100);
    }

    @Override
    public void takePhoto() {
        photoFile = PhotoUtils.takePhoto((Activity) view.getViewActivity(), 101);
    }

    @Override
    public void submit(String content, List<String> imgList, int contactWay, String contactWayValue) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.showShortStr(R.string.me_feedback_content_empty);
            return;
        }

        submitFeedback(content, imgList, contactWay, contactWayValue);


    }

    @Override
    public void takePhotoInLocalCallBack(Intent data) {
        // A null Intent means no image came back, so the user is told and nothing is saved.
        if (data == null) {
            ToastUtil2.showShortStr(R.string.me_feedback_choose_photo_failure);
            return;
        }

        // If takePhotoInLocal left no file, a new image file is obtained so that savePhoto has
        // somewhere to write.
        if (photoFile == null)
            photoFile = PhotoUtils.getImageFile(view.getViewActivity());

        savePhoto(data.getData());
    }

    @Override
    public void takePhotoCallBack() {
        // The photo must already exist at photoFile; otherwise the user is told and nothing is
        // added.
        if (photoFile == null || !photoFile.exists()) {
            ToastUtil2.showShortStr(R.string.me_feedback_file_not_exist);
            return;
        }

        // The image is compressed and written back over the same file, so the view receives the
        // path of the compressed version.
        Bitmap bm = BitmapUtils.compressPhoto(photoFile.getAbsolutePath(), 500, 640);
        PhotoUtils.saveBitmapFile(bm, photoFile);
        view.addImage(photoFile.getPath());
    }

    /**
     * 压缩照片并保存到本地
     */
    private void savePhoto(Uri uri) {
        // A null Uri is ignored without any message to the user.
        if(uri != null) {
            Bitmap bm = BitmapUtils.compressPhoto(view.getViewActivity(), uri, 480, 800);
            BitmapUtils.SaveBitmapFile(bm, photoFile);
            view.addImage(photoFile.getPath());
        }
    }

    private void submitFeedback(String content, List<String> imgList, int contactWay, String contactWayValue) {
        List<MultipartBody.Part> files = new ArrayList<>();
        // Paths that no longer exist are skipped silently, and every remaining image is sent under
        // the same part name, imageFile.
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                File file = new File(imgList.get(i));

                if (!file.exists()) {
                    continue;
                }

                MultipartBody.Part part = MultipartBody.Part.createFormData("imageFile", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
                files.add(part);
            }
        }

        //添加意见反馈表单参数
        files.add(MultipartBody.Part.createFormData("content", null,
                RequestBody.create(MediaType.parse("text/plain"), StringUtil2.emojiStr2Str(content))));

        // contactMobile is always the stored phone number, whatever contactWay and contactWayValue
        // are.
        files.add(MultipartBody.Part.createFormData("contactMobile", null,
                RequestBody.create(MediaType.parse("text/plain"), DBUtil.getPhone(view.getViewActivity()))));

        // contactWay is sent as decimal text, so 2 becomes "2".
        files.add(MultipartBody.Part.createFormData("contactType", null,
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(contactWay))));

        files.add(MultipartBody.Part.createFormData("contactContent", null,
                RequestBody.create(MediaType.parse("text/plain"), contactWayValue)));

        MultipartBody.Part[] parts = files.toArray(new MultipartBody.Part[files.size()]);
        api.requestSubmitFeedback(parts)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        ToastUtil2.showShortStr(R.string.me_feedback_success);
                        ((Activity) view.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    // Progress is hidden on error as well as on completion.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void submitQtsLog(String phone) {

        // Any exception while zipping or building the parts is caught and printed, so no upload is
        // attempted.
        try {
            List<MultipartBody.Part> files = new ArrayList<>();
            // The zip name joins the phone, an underscore and the current time in milliseconds.
            File file = new File(QtsLogger.getLogZip( phone+ "_" + System.currentTimeMillis()));

            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
            files.add(part);

            MultipartBody.Part partPhone = MultipartBody.Part.createFormData("mobile", null,
                    RequestBody.create(MediaType.parse("multipart/form-data"), phone));
            files.add(partPhone);

            MultipartBody.Part platform = MultipartBody.Part.createFormData("platform", null,
                    RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
            files.add(platform);


            MultipartBody.Part[] parts = files.toArray(new MultipartBody.Part[files.size()]);

            // The upload runs on the io scheduler with no progress or lifecycle binding. Local
            // logs are cleared only when the HTTP call succeeds and the response body reports
            // success; failures are only printed.
            ApiFactory.create(CommonApiService.class).uploadLog(parts)
                    .subscribeOn(Schedulers.io())
                    .subscribe(responseBodyResponse -> {
                        if(responseBodyResponse.isSuccessful() && responseBodyResponse.body() != null && responseBodyResponse.body().getSuccess()){
                            QtsLogger.clearAll();
                        }
                    }, Throwable::printStackTrace);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
