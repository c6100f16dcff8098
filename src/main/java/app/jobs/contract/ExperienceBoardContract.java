/*
 * Experience board contract: the presenter adds nothing, and the view gets the board entity, a
 * badNet call, or an onError call.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.ExperienceBoardEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface ExperienceBoardContract {

    interface ExperienceBoardPresenter extends Presenter {}

    interface ExperienceBoardView extends PresenterView<ExperienceBoardPresenter> {
        void onExperienceBoardResponse(ExperienceBoardEntity entity);

        void badNet();

        void onError();
    }
}
