/*
 * Pairs an education record view and presenter. getEdu, addEdu and modifyEdu on the presenter
 * match getEduSuccess, addEduSuccess and modifyEduSuccess on the view. showModifyEduFail carries a
 * message when a modification fails.
 */
package app.contract;

import androidx.annotation.NonNull;

import com.obdatix.customer.me.entity.UserEduBean;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface EducationContract {
    interface EducationView extends PresenterView<EducationContract.EducationPresenter> {
        void getEduSuccess(@NonNull UserEduBean edu);

        void addEduSuccess(@NonNull UserEduBean edu);

        void modifyEduSuccess();

        void showModifyEduFail(String msg);
    }

    interface EducationPresenter extends Presenter {
        void getEdu();

        void addEdu(String schoolName, String major, String grade, String sd, String ed, String pt, String jobDesc);

        /**
         * Takes the same fields as addEdu, in the same order, after a leading eduid.
         */
        void modifyEdu(String eduid, String schoolName, String major, String grade, String sd, String ed, String pt, String jobDesc);
    }
}
