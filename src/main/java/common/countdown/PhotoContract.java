/*
 * Pairs a photo view with its presenter: the presenter takes photos from the camera or local
 * storage, handles their result callbacks, compresses an image from a Uri into a File, uploads a
 * File as an Observable of a Retrofit Response wrapping BaseResponse<PhotoBean>, and deletes by
 * path. The view receives image files through addImageFile.
 */
package common.countdown;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import io.reactivex.Observable;
import java.io.File;
import java.util.List;

import retrofit2.Response;
public interface PhotoContract {
    interface PhotoView2<T extends PhotoPresenter> extends PresenterView<T> {

        void addImageFile(File f);

    }

    interface PhotoPresenter extends Presenter {
        /**
         * 初始化照片表
         */
        void initMap(List<String> filePath);

        void takePhoto(Activity activity);

        void takePhotoByLocal(Activity activity);

        Observable<Response<BaseResponse<PhotoBean>>> commitPhoto(File f);

        /**
         * 压缩图片
         *
         * @param uri     源
         */
        void compressImageFile(Uri uri, File file);

        void takePhotoByLocalCallBack(Intent data);

        void takePhotoCallBack();

        void deletePhoto(String filePath);
    }

}
