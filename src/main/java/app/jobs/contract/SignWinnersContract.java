/*
 * Paged winners list: the presenter exposes refresh and load, and the view receives each page
 * through onLoaded with its page number and size, plus onComplete.
 */
package app.jobs.contract;

import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class SignWinnersContract {

    public interface SignWinnersPresenter extends Presenter {
        void refresh();

        void load();
    }

    public interface SignWinnersView extends PresenterView<SignWinnersPresenter> {
        void onLoaded(SignWinnersEntity data, int page, int pageSize);

        void onComplete();
    }
}
