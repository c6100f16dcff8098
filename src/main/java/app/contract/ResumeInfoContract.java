/*
 * Groups a presenter and view for résumé details as public interfaces nested in a class. The
 * presenter loads tags, takes selected photo paths, updates an image by type and deletes a photo
 * tied to a View. The view updates the tag list and photos, removes the given View and reports
 * whether an update succeeded.
 */
package app.contract;

import android.view.View;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.me.entity.UserTagVos;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class ResumeInfoContract {
    public interface ResumeInfoPresenter extends Presenter {
        void getTagList();

        void selectPhotoslCallBack(List<String> dataList);

        void updateBaseInfo(String img, String type);

        void deletePhoto(View view, PhotoBean photo);
    }

    public interface ResumeInfoView extends PresenterView<ResumeInfoPresenter> {
        void updateTagListView(List<UserTagVos> selectedList);

        void updatePhoto(PhotoBean bean);

        void removeView(View view, PhotoBean photo);

        void updateResumeDataResult(boolean success);
    }
}
