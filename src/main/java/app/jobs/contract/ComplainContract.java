/*
 * Complaint form contract: the presenter initialises the form and submits an ExtraChargeEntity
 * with a list of image strings, and the view shows the resulting ComplainInfoResp.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ExtraChargeEntity;

import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class ComplainContract {

    public interface ComplainPresenter extends Presenter {

        void complainInit();

        void submitComplain(ExtraChargeEntity complainEntity, List<String> imgs);
    }


    public interface ComplainView extends PresenterView<ComplainPresenter> {


        void showComplainResult(ComplainInfoResp  workCode);
    }
}
