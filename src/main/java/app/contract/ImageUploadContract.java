/*
 * Pairs an image upload presenter with a view that receives image paths through addImage.
 * takePhoto and takePhotoInLocal each have a matching callback method, and only the local one
 * takes the result Intent.
 */
package app.contract;

import android.content.Intent;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface ImageUploadContract {
    interface ImageUploadPresenter extends Presenter {
        void submit(String content, List<String> photoPathList,int programId, String userNoteDetailId);

        void takePhoto();

        void takePhotoCallBack();

        void takePhotoInLocal();

        void takePhotoInLocalCallBack(Intent data);

        void submitQtsLog(String resourcePath);
    }

    interface ImageUploadView extends PresenterView<ImageUploadContract.ImageUploadPresenter> {
        void addImage(String imagePath);
    }
}
