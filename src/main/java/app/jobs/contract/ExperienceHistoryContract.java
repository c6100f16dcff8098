/*
 * Experience history contract: a presenter with no added methods and a view that receives the
 * history entity or a badNet call.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.ExperienceHistoryEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface ExperienceHistoryContract {
    interface ExperienceHistoryPresenter extends  Presenter {}
    interface ExperienceHistoryView extends PresenterView<ExperienceHistoryPresenter> {
        void onExperienceHistoryResponse(ExperienceHistoryEntity entity);
        void badNet();
    }

}
