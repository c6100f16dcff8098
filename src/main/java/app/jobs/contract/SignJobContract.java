/*
 * Sign-up flow contract: the presenter submits the sign form, checks member chat for a user id and
 * manages selected photos, and the view gets the sign result, photo updates and removals, and
 * resume update success.
 */
package app.jobs.contract;

import android.view.View;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class SignJobContract {
    /**
     * 报名流程
     */
    public interface SignJobPresenter extends Presenter {

        /**
         * Takes twenty arguments in a fixed order, all strings except the booleans isWork,
         * showEdit and extraFlag, so each caller must match this order exactly.
         */
        void signJob(String store, String position, String dialogSignName, String dialogSignPhone, String dialogSignId, String gender,
                     String dialogSignSchoolId, String visitorPrimarySchoolId,
                     String visitorPrimaryMajorId, String message, boolean isWork, String jobId,
                     boolean showEdit, String token, String partCode, String extraInfo, String extraCode,
                     String extraToken, boolean extraFlag, String extraData);

        void checkMemberChat(String userId);

        void selectPhotoslCallBack(List<String> photos);

        /**
         * Passes the tapped View with its PhotoBean, the same pair the view's removeView receives.
         */
        void deletePhoto(View view, PhotoBean photoBean);
    }

    public interface SignJobView extends PresenterView<SignJobPresenter> {

        void signResult(BaseResponse<ApplyResponseEntity> result);


        void removeView(View view, PhotoBean photoBean);

        void updateResumeSuccess();

        void updatePhoto(PhotoBean photoBean);
    }
}
