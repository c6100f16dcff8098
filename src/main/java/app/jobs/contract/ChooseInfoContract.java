/*
 * Contract for the choice step of signing up: the presenter loads the module list, choice dialog
 * content and success page data by work code, commits answers and updates resume base data, and
 * each result goes to a matching view callback.
 */
package app.jobs.contract;

import android.util.SparseArray;

import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;

import java.util.List;
import java.util.Map;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface ChooseInfoContract {
    interface ChooseInfoView extends PresenterView<ChooseInfoPresenter> {
        void showChooseDialog(List<SignChooseInfoEntity> dialogs);

        void updateBaseInfoSuccess();

        void showRecommend(SignSuccessPageEntity data);

        void showState();

        void showButton();

        void showResumeDialog(boolean hasNext);

        /**
         * Modules come in a SparseArray keyed by int, so the view looks each one up by its integer
         * key.
         */
        void onGetModulesSuccess(SparseArray<Object> modules);
    }

    interface ChooseInfoPresenter extends Presenter {
        void getModuleList(long workCode);
        /**
         * The answers travel as one string alongside the work code and work id.
         */
        void commitChooseInfo(long workCode, String chooseDialogAnwsers, String workId);

        void getChooseDailogInfo(long workCode);

        void getSuccessPageInfo(long workCode);

        void updateResumeBaseData(Map<String, String> baseData);
    }
}
